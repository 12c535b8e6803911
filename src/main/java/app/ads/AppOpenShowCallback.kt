package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Follows one app-open ad showing: once it is dismissed or fails to show, the shown ad is dropped,
 * the next one starts loading and [onResult] hears how it ended.
 */
class AppOpenShowCallback(
    val onResult: (Any?) -> Any?,
    val loader: AppOpenAdLoader,
    val activity: Activity,
    val kind: Int,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = finish(AppOpenResult.DISMISSED)

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish(AppOpenResult.FAILED)

    private fun finish(result: AppOpenResult) {
        loader.ad = null
        loader.load(activity)
        onResult(result)
    }
}
