/*
 * Robolectric tests for ad rules outside the screens: cached native ads handed to rows, immediate
 * answers for premium users, what hiding ads tears down, and when the app-open manager skips. Each
 * test builds its own managers and sets AppConfig.adsEnabled and BillingState.forced directly.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import app.dialog.ConsentManager
import app.dialog.LifecycleEvent
import billing.BillingState
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.gms.ads.appopen.AppOpenAd
import config.AppConfig
import org.brameza.defas.MyApplication
import org.brameza.defas.OpenManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both flags are global; if left set, they would carry ads-on or premium state into the
        // next test.
        AppConfig.adsEnabled = false
        BillingState.forced = null
    }

    @Test
    fun deliverCachedAdGivesTheAdAtTheIndexOnlyWithAdsOnAndACache() {
        val manager = NativeAdManager()
        var result: Pair<Any?, Any?>? = null
        // The callback keeps only the latest answer, so each assert checks the call just before
        // it.
        val callback = { shown: Any?, ad: Any? -> result = shown to ad }
        manager.deliverCachedAd(callback, 0)
        // Ads are off at first, so even index 0 gets no ad.
        assertEquals(false to null, result)
        AppConfig.adsEnabled = true
        manager.deliverCachedAd(callback, 0)
        // With ads on but an empty cache, the answer is still false with no ad.
        assertEquals(false to null, result)
        val ads = listOf(TestAd("a"), TestAd("b"))
        manager.nativeAds.addAll(ads)
        manager.deliverCachedAd(callback, 1)
        // Index 1 of the two cached ads gets the second one, and shown is true.
        assertEquals(true to ads[1], result)
        // A row whose ad has not loaded yet gets none.
        manager.deliverCachedAd(callback, 2)
        assertEquals(false to null, result)
        AppConfig.adsEnabled = false
        manager.deliverCachedAd(callback, 1)
        // Turning ads off again withholds an ad that is cached.
        assertEquals(false to null, result)
    }

    @Test
    fun premiumAnswersAtOnceWithoutLoading() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppConfig.adsEnabled = true
        BillingState.forced = true
        // Forced premium makes the consent manager hand out the no-op manager.
        assertTrue(ConsentManager.getAdManager() is NoOpAdManager)
        val manager = NativeAdManager()
        val answers = mutableListOf<Any?>()
        manager.showNativeAd(LifecycleEvent.ON_START, 0, activity, listOf(Unit)) { shown, ad -> answers += shown to ad }
        manager.requestStartAd(activity) { shown, ad -> answers += shown to ad }
        manager.loadStartAd(activity) { shown, ad -> answers += shown to ad }
        manager.showAppOpenAd(LifecycleEvent.ON_START, activity) { answers += it }
        // Each of the four entry points answers at once as if shown, with no ad object.
        assertEquals(listOf(true to null, true to null, true to null, true), answers)
        assertNull(manager.fallbackLoader)
        // Neither loader was created, so no load was started.
        assertNull(manager.activityLoader)
    }

    @Test
    fun hideAdsDestroysBannersHidesViewsAndDropsThePendingAd() {
        val manager = NativeAdManager()
        val banner = CASBannerView(context).apply { addView(View(context)) }
        val view = View(context)
        val pending = TestAd("pending")
        manager.pendingNativeAd = pending
        // The list mixes a banner, a plain view and a string; the string causes no error.
        manager.hideAds(listOf(banner, view, "binding"))
        assertEquals(View.GONE, banner.visibility)
        // The banner is emptied of its child views as well as hidden.
        assertEquals(0, banner.childCount)
        assertEquals(View.GONE, view.visibility)
        assertTrue(pending.destroyed)
    }

    @Test
    fun openManagerSkipsWithoutActivityWhileShowingAndWithoutAnAd() {
        AppConfig.adsEnabled = true
        val open = OpenManager(context as MyApplication)
        val controller = AppOpenAds.controller()
        val loader = controller.adSource.loader
        var shownOn: Activity? = null
        loader.ad = object : AppOpenAd() {
            override fun show(activity: Activity) { shownOn = activity }
        }
        open.currentActivity = null
        open.onSTART()
        // With no current activity, nothing is shown and showing stays false.
        assertFalse(controller.showing.get())
        open.onActivityResumed(Robolectric.buildActivity(Activity::class.java).get())
        // With showing already true, no second ad is shown.
        controller.showing.set(true)
        open.onSTART()
        assertNull(shownOn)
        assertTrue(controller.showing.get())

        // No ad held: a load starts (the stand-in has none) and this turn ends as skipped.
        controller.showing.set(false)
        loader.ad = null
        open.onSTART()
        assertFalse(controller.showing.get())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loader.ad)
    }
}
