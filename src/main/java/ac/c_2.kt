package ac

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import zb.b_2

/**
 * Follows one app-open ad showing: once it is dismissed or fails to show, the shown ad is dropped,
 * the next one starts loading and [onResult] hears how it ended.
 */
class c_2(
    val onResult: (Any?) -> Any?,
    val loader: f_2,
    val activity: Activity,
    val kind: Int,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = finish(b_2.DISMISSED)

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish(b_2.FAILED)

    private fun finish(result: b_2) {
        loader.b = null
        loader.a(activity)
        onResult(result)
    }
}
