package app.ads

import Na.CatalogStore
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.dialog.ConsentManager
import catalog.AdViewHolder
import catalog.ModViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig
import kotlin.jvm.internal.Ref
import org.brameza.defas.R
import org.brameza.defas.screen.MainActivity
import org.brameza.defas.screen.catalog.CatalogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.CatalogServer
import java.time.Duration

/** A native ad as a test hands it to the code; it notes when it is destroyed. */
class TestAd(name: String) : NativeAd(name, "$name body", "Install") {
    var destroyed = false
    override fun destroy() { destroyed = true }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class AdJobsTest {
    private lateinit var server: CatalogServer

    @Before
    fun setUp() {
        CatalogStore.items.clear()
        server = CatalogServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
        CatalogStore.items.clear()
        AppConfig.adsEnabled = true
        (ConsentManager.getAdManager() as NativeAdManager).nativeAds.clear()
        AppConfig.adsEnabled = false
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    private fun launchCatalog(): CatalogFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var catalog: CatalogFragment? = null
        idleUntil("the catalog's rows") {
            val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            catalog = host?.childFragmentManager?.fragments?.filterIsInstance<CatalogFragment>()?.firstOrNull { it.view != null }
            catalog?.let { it.binding.list.childCount > 0 } == true
        }
        return catalog!!
    }

    private fun holder(catalog: CatalogFragment, position: Int) =
        catalog.binding.list.findViewHolderForAdapterPosition(position)!!

    private fun openModFromRow(catalog: CatalogFragment, position: Int) {
        (holder(catalog, position) as ModViewHolder).rowBinding.actionButton.performClick()
        val nav = catalog.findNavController()
        idleUntil("the mod screen") { nav.currentDestination?.id == R.id.modFragment }
    }

    @Test
    fun adsOffTheCatalogAndModScreenGoOnWithoutAds() {
        val catalog = launchCatalog()
        assertTrue(ConsentManager.getAdManager() is NoOpAdManager)
        assertTrue(catalog.adapter.items.none { it is Int })
        openModFromRow(catalog, 0)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun adsOnRowsShowCachedAdsAndTheNoAdAnswerGoesOn() {
        AppConfig.adsEnabled = true
        val manager = ConsentManager.getAdManager() as NativeAdManager
        val ads = (0 until 6).map { TestAd("Ad $it") }
        manager.nativeAds.addAll(ads)
        val catalog = launchCatalog()
        // The ad SDK came up through its builder and handed over its manager.
        idleUntil("the ad SDK") { manager.adManager != null }

        // Ad rows after each mod show the cached ad of their index.
        val row = (holder(catalog, 3) as AdViewHolder).binding
        assertEquals("Ad 1", (row.f as TextView).text.toString())
        assertEquals("Ad 1 body", (row.d as TextView).text.toString())
        assertEquals("Install", (row.e as Button).text.toString())
        assertEquals(View.VISIBLE, row.b.visibility)

        // The start ad answers "no ad": the mod screen opens without a dialog, and the cache is
        // refilled from scratch (the old ads destroyed).
        openModFromRow(catalog, 0)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ads.all { it.destroyed })

        // Back on the catalog with an empty cache the ad rows collapse.
        catalog.findNavController().popBackStack()
        val again = launchCatalogAgain(catalog)
        val collapsed = holder(again, 1).itemView
        assertEquals(View.GONE, collapsed.visibility)
        assertEquals(0, collapsed.layoutParams.height)
    }

    private fun launchCatalogAgain(old: CatalogFragment): CatalogFragment {
        var catalog: CatalogFragment? = null
        idleUntil("the catalog again") {
            catalog = old.parentFragmentManager.fragments.filterIsInstance<CatalogFragment>().firstOrNull { it.view != null }
            catalog?.let { it.binding.list.childCount > 1 } == true
        }
        return catalog!!
    }

    @Test
    fun aLoadedAdShowsInTheDialogAndItsCloseButtonComesAfterFiveSeconds() {
        AppConfig.adsEnabled = true
        val catalog = launchCatalog()
        val done = Ref.BooleanRef()
        // The start ad's answer with an ad, as the SDK would give it.
        NativeAdCallback(2, done, catalog).invoke(true, TestAd("Big ad"))
        assertTrue(done.element)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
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
        val nav = catalog.findNavController()
        idleUntil("the mod screen") { nav.currentDestination?.id == R.id.modFragment }
    }
}
