/*
 * Implements `AdProvider` without ever loading or showing an ad. Every load and show call answers
 * its callback with false at once, and `isAppOpenReady` is always false. `hideAds` still hides any
 * views it is given. `initialize` skips consent, sets the status to granted, and then runs the
 * init callback directly.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adprovider.AdProvider
import app.dialog.ConsentManager
import app.adstate.ConsentState
import app.dialog.ConsentStatus
import app.dialog.LifecycleEvent
import galmelia.ModAdCallback
import app.session.SessionContext
import app.setup.InitCallback
import com.cleversolutions.ads.android.CASBannerView
import org.brameza.defas.MyApplication

/** Ad provider that shows no ads. */
class NoOpAdManager : AdProvider {
    override fun clearActivityLoader() {}
    override fun destroyNativeAd(context: Context) {}
    /**
     * Like the other no-ad paths, this answers synchronously on the caller's thread, before the
     * method returns.
     */
    override fun loadActivityAd(event: LifecycleEvent, activity: FragmentActivity, callback: ModAdCallback, session: SessionContext) { callback.invoke(false, null) }
    override fun showNativeAd(event: LifecycleEvent, index: Int, context: Context, list: List<Any?>, callback: (Any?, Any?) -> Any?) { callback(false, null) }
    override fun hideAds(list: List<Any?>) {
        // Items that are not views are ignored. `NativeAdManager` instead destroys
        // `pendingNativeAd` for them.
        for (item in list) when (item) {
            is CASBannerView -> item.g()
            is View -> item.visibility = View.GONE
        }
    }
    override fun showAppOpenAd(event: LifecycleEvent, activity: Activity, callback: (Boolean) -> Unit) { callback(false) }
    /**
     * The callback is expected to be a `UiCallback`. Any other type fails the cast.
     */
    override fun loadStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?) {
        val startEvent = LifecycleEvent.ON_START
        (callback as UiCallback).invoke(false, null)
    }
    override fun isAppOpenReady() = false
    override fun release() {}
    override fun reloadNativeAds(context: Context) {}
    override fun initialize(app: MyApplication, initCallback: InitCallback) {
        ConsentManager.getInstance().skipConsent()
        val previousStatus = ConsentState.status
        // The status is set to `GRANTED` before `initCallback` runs, so code triggered by the
        // callback already sees consent as granted.
        ConsentState.status = ConsentStatus.GRANTED
        initCallback.invoke()
    }
    override fun requestStartAd(activity: FragmentActivity, callback: (Any?, Any?) -> Any?) { callback(false, null) }
}
