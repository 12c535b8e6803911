package app.ads

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.dialog.ConsentManager
import billing.BillingState
import billing.ConnectionState
import catalog.AdViewHolder
import catalog.ModViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velvovik.internal.services.CoreServices
import config.AppConfig
import kotlin.jvm.internal.Ref
import org.brameza.defas.R
import org.brameza.defas.screen.ScreenTestBase
import org.brameza.defas.screen.catalog.CatalogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A native ad as a test hands it to the code; it notes when it is destroyed. */
class TestAd(name: String) : NativeAd(name, "$name body", "Install") {
    var destroyed = false
    override fun destroy() { destroyed = true }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class AdJobsTest : ScreenTestBase() {
    @After
    fun tearDown() {
        AppConfig.adsEnabled = true
        (ConsentManager.getAdManager() as NativeAdManager).run {
            nativeAds.clear(); adManager = null; nativeLoader = null; activityLoader = null; isLoadRequested = false
        }
        AppConfig.adsEnabled = false
        // The ad SDK keeps its manager for the process; each test starts the app anew.
        CoreServices.managers.clear()
    }

    /** The remote config answers "ads on" (the stand-in's fetch keeps values fetched just now). */
    private fun remoteConfigSaysAdsOn() {
        val config = FirebaseRemoteConfig.getInstance()
        config.fetchHandler.fetchedConfigs.put(config.fetchHandler.fetchedConfigs.get().result!! + ("ads_enabled" to "true"))
        config.activate()
    }

    private fun holder(catalog: CatalogFragment, position: Int) =
        catalog.binding.list.findViewHolderForAdapterPosition(position)!!

    /** Opens a mod while billing is not connected, so the way goes through the start ad. */
    private fun openModFromRow(catalog: CatalogFragment, position: Int) {
        BillingState.state = ConnectionState.NOT_INIT
        (holder(catalog, position) as ModViewHolder).rowBinding.actionButton.performClick()
        arriveAt(catalog.findNavController(), R.id.modFragment)
    }

    @Test
    fun adsOffTheCatalogAndModScreenGoOnWithoutAds() {
        val catalog = start().first
        assertTrue(ConsentManager.getAdManager() is NoOpAdManager)
        assertTrue(catalog.adapter.items.none { it is Int })
        openModFromRow(catalog, 0)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun adsOnRowsShowCachedAdsAndTheNoAdAnswerGoesOn() {
        remoteConfigSaysAdsOn()
        AppConfig.adsEnabled = true
        val manager = ConsentManager.getAdManager() as NativeAdManager
        val ads = (0 until 6).map { TestAd("Ad $it") }
        manager.nativeAds.addAll(ads)
        // The app comes up (billing waits for the ad SDK's start-up), and the SDK's manager is kept.
        val (catalog, nav) = start()
        assertNotNull(manager.adManager)
        // The splash asked for an app-open ad (none ready) and started the six native-ad loads,
        // but no start ad: the first mod opened asks for its own.
        assertTrue(manager.isLoadRequested)
        assertEquals(6, manager.loadCount)
        assertNotNull(manager.nativeLoader)
        assertNull(manager.activityLoader)

        // Ad rows after each mod show the cached ad of their index.
        idleUntil("the rows") { catalog.binding.list.childCount > 3 }
        val row = (holder(catalog, 3) as AdViewHolder).binding
        assertEquals("Ad 1", (row.f as TextView).text.toString())
        assertEquals("Ad 1 body", (row.d as TextView).text.toString())
        assertEquals("Install", (row.e as Button).text.toString())
        assertEquals(View.VISIBLE, row.b.visibility)

        // The start ad answers "no ad": the mod screen opens without a dialog, and the cache is
        // refilled from scratch (the old ads destroyed).
        openModFromRow(catalog, 0)
        assertNotNull(manager.activityLoader)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(ads.all { it.destroyed })

        // Back on the catalog with an empty cache the ad rows collapse.
        nav.popBackStack()
        val again = shown<CatalogFragment>()
        idleUntil("the rows again") { again.binding.list.childCount > 1 }
        val collapsed = holder(again, 1).itemView
        assertEquals(View.GONE, collapsed.visibility)
        assertEquals(0, collapsed.layoutParams.height)
    }

    @Test
    fun aLoadedAdShowsInTheDialogAndItsCloseButtonComesAfterFiveSeconds() {
        remoteConfigSaysAdsOn()
        val (catalog, nav) = start()
        val done = Ref.BooleanRef()
        // The start ad's answer with an ad, as the SDK would give it.
        NativeAdCallback(2, done, catalog).invoke(true, TestAd("Big ad"))
        assertTrue(done.element)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Big ad", dialog.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals("Big ad body", dialog.findViewById<TextView>(R.id.ad_body).text.toString())
        val close = dialog.findViewById<Button>(R.id.dialog_close_cover)
        val progress = dialog.findViewById<ProgressBar>(R.id.dialog_close_cover_progress)

        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertTrue(dialog.isShowing)
        assertEquals(View.INVISIBLE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.GONE, progress.visibility)

        close.performClick()
        assertFalse(dialog.isShowing)
        arriveAt(nav, R.id.modFragment)
    }
}
