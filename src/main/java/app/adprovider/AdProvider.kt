/*
 * Declares the calls that ConsentManager forwards to whichever provider the settings choose, so
 * every provider must answer each of them. showAd is the only default: it narrows showNativeAd's
 * two-value result to its first value.
 */
package app.adprovider

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dialog.LifecycleEvent
import app.session.SessionContext
import app.setup.InitCallback
import galmelia.ModAdCallback
import org.brameza.defas.MyApplication

/** An ad provider: [app.ads.NativeAdManager] shows ads, [app.ads.NoOpAdManager] shows none. */
interface AdProvider {
    fun loadActivityAd(event: LifecycleEvent, activity: FragmentActivity, callback: ModAdCallback, session: SessionContext)
    fun destroyNativeAd(context: Context)
    fun isAppOpenReady(): Boolean
    fun release()
    /**
     * Both ConsentManager.gatherConsent and ConsentManager.initialize call this; initCallback
     * fires once start-up, consent included, is done.
     */
    fun initialize(app: MyApplication, initCallback: InitCallback)
    fun requestStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?)
    fun loadStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?)
    fun showAppOpenAd(event: LifecycleEvent, activity: Activity, callback: (Boolean) -> Unit)
    fun clearActivityLoader()
    /**
     * ConsentManager.releaseNativeAd passes its list through unchanged.
     */
    fun hideAds(list: List<Any?>)
    fun reloadNativeAds(context: Context)
    /**
     * The index and list arrive as the caller gives them; for example, ConsentManager.preload
     * passes index 0 and a list holding only the activity.
     */
    fun showNativeAd(event: LifecycleEvent, index: Int, context: Context, list: List<Any?>, callback: (Any?, Any?) -> Any?)

    /** [showNativeAd] for callers that only want the first result value. */
    fun showAd(event: LifecycleEvent, index: Int, context: Context, list: List<Any?>, callback: (Any?) -> Unit) =
        showNativeAd(event, index, context, list) { shown, _ -> callback(shown) }
}
