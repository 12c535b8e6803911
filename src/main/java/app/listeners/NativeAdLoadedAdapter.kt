package app.listeners

import com.google.android.gms.ads.nativead.NativeAd

/** Hands each loaded native ad to [handler]; [kind] names the loader it serves. */
class NativeAdLoadedAdapter(
    val handler: (Any?) -> Any?,
    val kind: Int,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        handler(ad)
    }
}
