package app.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads one AdMob app-open ad and holds it in [ad] until it is shown. */
class AppOpenAdLoader {
    @JvmField
    var ad: AppOpenAd? = null
    private var loading = false

    /** Starts a load unless an ad is held or one is already loading. */
    fun load(activity: Activity) {
        if (loading || ad != null) return
        loading = true
        AppOpenAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loading = false
                this@AppOpenAdLoader.ad = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
            }
        })
    }

    companion object {
        const val AD_UNIT_ID = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID"
    }
}
