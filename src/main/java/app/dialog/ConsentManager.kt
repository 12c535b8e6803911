package app.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.adprovider.AdProvider
import app.ads.NativeAdManager
import app.ads.NoOpAdManager
import app.premium.PremiumState
import app.session.SessionContext
import app.setup.InitCallback
import config.AppConfig
import galmelia.ModAdCallback
import org.brameza.defas.MyApplication

/**
 * The screens' entry to ads. Each call goes to the provider the settings choose at that moment
 * (see [getAdManager]); the providers themselves live for the whole process.
 */
class ConsentManager private constructor() {

    fun gatherConsent(app: MyApplication, callback: () -> Unit) =
        getAdManager().initialize(app, InitCallback { callback() })

    fun initialize(context: Context) =
        getAdManager().initialize(context.applicationContext as MyApplication, InitCallback {})

    /** Nothing to dismiss: only the ad SDK's own consent flow asks, and it is not started here. */
    fun skipConsent() = Unit

    /** Refills the native-ad cache. */
    fun preload(context: Context) = getAdManager().reloadNativeAds(context)

    /** Loads a fresh native ad for [activity]. */
    fun preload(activity: FragmentActivity, callback: (Boolean, Any?) -> Unit) =
        getAdManager().showNativeAd(LifecycleEvent.ON_START, 0, activity, listOf(activity)) { shown, ad ->
            callback(shown == true, ad)
        }

    fun loadNativeAd(event: LifecycleEvent, index: Int, context: Context, list: List<Any?>, callback: (Boolean, Any?) -> Unit) =
        getAdManager().showNativeAd(event, index, context, list) { shown, ad -> callback(shown == true, ad) }

    fun showAd(event: LifecycleEvent, activity: FragmentActivity, callback: ModAdCallback, session: SessionContext) =
        getAdManager().loadActivityAd(event, activity, callback, session)

    fun showInterstitial(activity: FragmentActivity, callback: (Any?, Any?) -> Any?) =
        getAdManager().requestStartAd(activity, callback)

    fun releaseNativeAd(list: List<Any?>) = getAdManager().hideAds(list)

    fun cancelLoading() = getAdManager().clearActivityLoader()

    companion object {
        private val instance = ConsentManager()
        private val nativeAdManager by lazy { NativeAdManager() }
        private val noOpAdManager by lazy { NoOpAdManager() }

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance

        /** Ads on and not premium: the native-ad provider; otherwise the one that shows none. */
        @JvmStatic
        fun getAdManager(): AdProvider =
            if (AppConfig.adsEnabled && PremiumState.isPremium != true) nativeAdManager else noOpAdManager
    }
}
