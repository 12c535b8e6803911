package app.ads

import app.adconfig.AdEventLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Logs native ad load failures; other events keep the default behaviour. */
class AdFailureListener : AdListener() {
    /**
     * Only the failure is logged; the error object itself is not used.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdEventLogger.logLoadFailure("Native", "NATIVE")
    }
}
