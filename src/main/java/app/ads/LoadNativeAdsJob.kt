/*
 * Builds a coroutine body that requests one native ad for the `NativeAdManager` cache. A
 * successful load goes through `ActionCallback` kind 0 into `nativeAds`. A failure is only logged
 * by `AdFailureListener`.
 */
package app.ads

import android.content.Context
import app.ads.LazyProvider
import app.listeners.NativeAdLoadedAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope

/** Background coroutine that populates the [NativeAdManager] ad cache. */
fun loadNativeAdsJob(
    manager: NativeAdManager,
    context: Context,
): suspend CoroutineScope.() -> Unit = {
    val callback = ActionCallback(manager, 0)
    LazyProvider(1)
    var loader = manager.nativeLoader
    if (loader == null) {
        loader = AdLoader.Builder(context, manager.adUnitId)
            .forNativeAd(NativeAdLoadedAdapter(callback, 15))
            .withAdListener(AdFailureListener())
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        // The loader is stored on the manager, so later runs reuse it instead of building a new
        // one.
        manager.nativeLoader = loader
    }
    loader.loadAd(manager.adRequest.value as AdRequest)
}
