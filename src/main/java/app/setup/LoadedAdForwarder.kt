package app.setup

import app.ads.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps a freshly loaded native ad on the manager (kind 1: the activity ad, 2: the fallback ad),
 * then reports (ad, true) to [callback].
 */
class LoadedAdForwarder(
    val manager: NativeAdManager,
    val callback: (Any?, Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(ad: Any?): Any? {
        if (kind == 1) manager.nativeAd = ad as NativeAd else manager.pendingNativeAd = ad as NativeAd
        return callback(ad, true)
    }
}
