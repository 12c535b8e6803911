package app.ads

import android.app.Activity
import app.listeners.NativeAdLoadedAdapter
import app.setup.LoadedAdForwarder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope

/** Background coroutine that requests a new native ad scoped to the given activity. */
fun loadActivityAdJob(
    manager: NativeAdManager,
    activity: Activity,
    callback: (Any?, Any?) -> Any?,
): suspend CoroutineScope.() -> Unit = {
    val loadedHandler = LoadedAdForwarder(manager, callback, 1)
    val failCallback = ActionCallback(callback, 1)
    if (manager.activityLoader != null) manager.activityLoader = null
    val loader = AdLoader.Builder(activity, manager.adUnitId)
        .forNativeAd(NativeAdLoadedAdapter(loadedHandler, 13))
        .withAdListener(DelegatingAdListener(failCallback, 0))
        .withNativeAdOptions(NativeAdOptions.Builder().build())
        .build()
    manager.activityLoader = loader
    loader.loadAd(manager.adRequest.value as AdRequest)
}
