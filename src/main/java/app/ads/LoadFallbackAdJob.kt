package app.ads

import android.content.Context
import app.listeners.NativeAdLoadedAdapter
import app.setup.LoadedAdForwarder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope

/** Background coroutine that loads a native ad through the fallback loader. */
fun loadFallbackAdJob(
    manager: NativeAdManager,
    context: Context,
    callback: UiCallback,
): suspend CoroutineScope.() -> Unit = {
    val loadedHandler = LoadedAdForwarder(manager, callback, 2)
    val failCallback = ActionCallback(callback, 2)
    if (manager.fallbackLoader != null) manager.fallbackLoader = null
    val loader = AdLoader.Builder(context, manager.adUnitId)
        .forNativeAd(NativeAdLoadedAdapter(loadedHandler, 14))
        .withAdListener(DelegatingAdListener(failCallback, 1))
        .withNativeAdOptions(NativeAdOptions.Builder().build())
        .build()
    manager.fallbackLoader = loader
    loader.loadAd(manager.adRequest.value as AdRequest)
}
