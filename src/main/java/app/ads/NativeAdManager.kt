/*
 * Caches AdMob native ads in `nativeAds` and hands them out by index. It also loads single native
 * ads for activity start and the fallback path, and shows app-open ads through `adManager`. Every
 * ad request first checks `PremiumState.isPremium` and, when it is true, answers the callback at
 * once without loading. Loads run in new coroutines on `Dispatchers.IO`, so their results reach
 * callbacks later. The loader fields let those jobs reuse or replace a loader. `isLoadRequested`
 * keeps app-open load requests from being repeated.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adconfig.AdSettings
import app.adprovider.AdProvider
import app.ads.LazyProvider
import app.dialog.LifecycleEvent
import galmelia.ModAdCallback
import app.premium.PremiumState
import app.session.SessionContext
import app.setup.InitCallback
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.brameza.defas.MyApplication

/**
 * Ad provider that preloads AdMob native ads into a cache and shows
 * CAS app-open ads.
 */
class NativeAdManager : AdProvider {
    var adManager: com.velvovik.internal.impl.a_2? = null
    /**
     * Set when an app-open load is requested. While it is true, `loadAppOpenAd` sends no further
     * request.
     */
    var isLoadRequested: Boolean = false
    var isPresenting: Boolean = false
    /**
     * `requestStartAd` loads only while this is true. When it is false, the call sets it back to
     * true and reports `(false, null)`.
     */
    var isFirstCall: Boolean = true
    var nativeLoader: AdLoader? = null
    var activityLoader: AdLoader? = null
    var fallbackLoader: AdLoader? = null
    /**
     * Filled by `loadNativeAdsJob`, read by index in `deliverCachedAd`, and destroyed and emptied
     * by `reloadNativeAds`.
     */
    val nativeAds = ArrayList<NativeAd?>()
    var nativeAd: NativeAd? = null
    var pendingNativeAd: NativeAd? = null
    val adUnitId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID"
    /**
     * Built on first use by `AdRequestFactory(0)` and then shared by all three loaders.
     */
    val adRequest = lazy(AdRequestFactory(0))
    var loadCount = 0

    override fun loadActivityAd(event: LifecycleEvent, activity: FragmentActivity, callback: ModAdCallback, session: SessionContext) {
        // For premium users this path reports `(false, null)`, while the start and show paths
        // report true.
        if (PremiumState.isPremium == true) { callback.invoke(false, null); return }
        val handler = NativeResultHandler(0, this, callback)
        CoroutineScope(Dispatchers.IO).launch(block = loadActivityAdJob(this, activity, handler))
    }

    override fun destroyNativeAd(context: Context) {
        nativeAd?.destroy()
    }

    override fun isAppOpenReady(): Boolean {
        // Ready only when `adManager` exists, its `c` is non-null, and the `l` of that value is
        // non-null.
        val loadedAd = adManager?.c
        return loadedAd != null && (loadedAd as com.velvovik.adapters.admob.c_2).l != null
    }

    override fun release() {}

    override fun initialize(app: MyApplication, initCallback: InitCallback) {
        val settings = d4.a_2.a
        val builder = com.velvovik.internal.impl.g_2()
        builder.c = "YOUR_CAS_ID"
        val consentFlow = Aa.m_2()
        consentFlow.c = AppInitializer(initCallback, 1)
        builder.f = consentFlow
        builder.b = AdSdkController(this, app, 1)
        val adTypes = arrayOf(c4.f_2.AppOpen, c4.f_2.Native)
        // `d` starts at 0 and each ad type's `a()` bits are ORed in, so it ends as the union of
        // the AppOpen and Native bits.
        builder.d = 0
        for (adType in adTypes) builder.d = builder.d or adType.a()
        // Called last, after every builder field has been set.
        builder.a(app)
    }

    override fun requestStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?) {
        if (isPresenting) return
        if (PremiumState.isPremium == true) { callback(true, null); return }
        if (!isFirstCall) { isFirstCall = true; callback(false, null); return }
        val startEvent = LifecycleEvent.ON_START
        loadStartAd(activity, callback)
    }

    override fun loadStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?) {
        val startEvent = LifecycleEvent.ON_START
        if (PremiumState.isPremium == true) { callback(true, null); return }
        val handler = NativeResultHandler(1, this, callback)
        // With native ads turned off, the handler gets `(null, false)` right away and no coroutine
        // starts.
        if (!AdSettings.nativeAdsEnabled) { handler.invoke(null, false); return }
        val callbackWrapper = UiCallback(handler, 1)
        CoroutineScope(Dispatchers.IO).launch(block = loadActivityAdJob(this, activity, callbackWrapper))
    }

    override fun showAppOpenAd(event: LifecycleEvent, activity: Activity, callback: (Boolean) -> Unit) {
        if (PremiumState.isPremium == true) { callback(true); return }
        // When no ad is ready, a load starts for a later call and the caller is told false at
        // once, without waiting.
        if (!isAppOpenReady()) { loadAppOpenAd(event, activity, LazyProvider(0)); callback(false); return }
        // While `isPresenting` is true, nothing happens, and the callback is not called either.
        if (!isPresenting) {
            val manager = adManager
            manager?.f = AdEventRelay(this, event, callback, activity, 2)
            manager?.f(activity)
        }
    }

    fun loadAppOpenAd(event: LifecycleEvent, context: Context, callback: (Boolean) -> Unit) {
        // Runs on every call, even when an app-open ad is already loaded.
        preloadNativeAds(context)
        if (isAppOpenReady()) { callback(true); return }
        if (!isLoadRequested) {
            isLoadRequested = true
            val manager: c4.i? = adManager
            manager?.b(
                MyApplication.INSTANCE,
                AppOpenLoadResult(this, callback, event, 15),
            )
        }
    }

    fun preloadNativeAds(context: Context) {
        loadCount = 0
        // `loadCount` is reset to 0, then exactly six jobs are launched. Each makes one load
        // request on the shared loader, so one call can add up to six ads to the cache.
        while (loadCount < 6) {
            loadCount++
            CoroutineScope(Dispatchers.IO).launch(block = loadNativeAdsJob(this, context))
        }
    }

    override fun clearActivityLoader() { activityLoader = null }

    override fun hideAds(list: List<Any?>) {
        for (item in list) when (item) {
            is CASBannerView -> item.g()
            is View -> item.visibility = View.GONE
            else -> pendingNativeAd?.destroy()
        }
    }

    override fun reloadNativeAds(context: Context) {
        // Each cached ad is destroyed before the list is cleared, so none is dropped without being
        // destroyed. The cache is then refilled.
        for (ad in nativeAds) ad?.destroy()
        nativeAds.clear()
        preloadNativeAds(context)
    }

    override fun showNativeAd(event: LifecycleEvent, index: Int, context: Context, list: List<Any?>, callback: (Any?, Any?) -> Any?) {
        if (PremiumState.isPremium == true) { callback(true, null); return }
        // With a non-empty list, each view is hidden. Each non-view item starts a fallback load or
        // a cache delivery, so the callback can run once per non-view item.
        if (list.isNotEmpty()) {
            for (item in list) when (item) {
                is CASBannerView -> item.visibility = View.GONE
                is View -> item.visibility = View.GONE
                else -> when (event) {
                    LifecycleEvent.ON_START -> {
                        val forwarder = ResultForwarder(callback, 0)
                        if (!AdSettings.nativeAdsEnabled) { forwarder.invoke(false, null) }
                        else {
                            val uiCallback = UiCallback(forwarder, 0)
                            CoroutineScope(Dispatchers.IO).launch(block = loadFallbackAdJob(this, context, uiCallback))
                        }
                    }
                    else -> deliverCachedAd(ResultForwarder(callback, 1), index)
                }
            }
        } else {
            // With an empty list, the cached ad at `index` is delivered exactly once.
            deliverCachedAd(ResultForwarder(callback, 2), index)
        }
    }

    fun deliverCachedAd(callback: (Any?, Any?) -> Any?, index: Int) {
        // This delivers (false, null) when native ads are off or the cache holds no ad at index yet,
        // otherwise (true, ad).
        if (!AdSettings.nativeAdsEnabled) { callback(false, null); return }
        // Example: with three cached ads, an index of 3 or -1 gives `(false, null)`, and an index
        // of 2 gives `(true, third ad)`.
        if (index !in nativeAds.indices) { callback(false, null); return }
        callback(true, nativeAds[index])
    }
}
