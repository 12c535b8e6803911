/*
 * Robolectric tests of the catalog screen against the local CatalogServer. They cover listing its
 * four mods, the row types chosen by AppConfig, the action button's label and colour under each
 * billing state, the error path when the server is down, and the premium and games buttons. Each
 * test launches MainActivity itself and waits until the adapter has items and the RecyclerView has
 * laid out rows. CatalogStore.items is cleared before and after each test because it keeps mods
 * between catalog visits. tearDown also restores the AppConfig links and flags and the billing
 * state the tests change.
 */
package org.brameza.defas.screen.catalog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import billing.BillingManager
import billing.BillingState
import billing.ConnectionState
import catalog.AdViewHolder
import catalog.ModViewHolder
import com.android.billingclient.api.SkuDetails
import com.google.android.material.shape.MaterialShapeDrawable
import com.squareup.picasso.PicassoProvider
import config.AppConfig
import config.ConfigModel
import org.brameza.defas.R
import org.brameza.defas.network.QueueItem
import org.brameza.defas.screen.MainActivity
import org.brameza.defas.screen.ScreenTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import state.ModState

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CatalogTest : ScreenTestBase() {
    /**
     * The server's mods in the order the list must show them; later assertions index into this
     * list.
     */
    private val names = listOf("Dragon Mounts", "More Furniture", "Simple Guns", "Night Vision")

    @Before
    fun setUp() {
        CatalogStore.items.clear()
        // A phone creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() {
        CatalogStore.items.clear()
        BillingState.forced = null
        BillingState.state = ConnectionState.NOT_INIT
        BillingManager.skuDetails = null
        AppConfig.redirectUrl = ""
        AppConfig.fallbackUrl = ""
        AppConfig.adsEnabled = false
        AppConfig.fallbackEnabled = false
    }

    /** Starts the app and waits until the catalog lists the stand-in's mods. */
    private fun launchCatalog(): CatalogFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val catalog = shown<CatalogFragment>()
        // Both counts are needed: the adapter can hold items before the RecyclerView has laid out
        // any row, and row() needs a bound view holder.
        idleUntil("the mods") { catalog.adapter.itemCount > 0 && catalog.binding.list.childCount > 0 }
        return catalog
    }

    /**
     * The cast is unchecked, so this only works for a laid-out position that holds a mod row.
     */
    private fun row(catalog: CatalogFragment, position: Int) =
        catalog.binding.list.findViewHolderForAdapterPosition(position) as ModViewHolder

    @Test
    fun listsTheServersModsAndOpensOne() {
        val catalog = launchCatalog()
        assertEquals(View.VISIBLE, catalog.binding.list.visibility)
        assertEquals(View.INVISIBLE, catalog.binding.loading.visibility)
        assertEquals(names, names.indices.map { row(catalog, it).rowBinding.modName.text.toString() })
        // Waits until the server has seen a request for the first mod's picture before checking
        // what the row displays.
        idleUntil("the pictures from the server") { server.requests.any { it.endsWith("/img/dragon.png") } }
        // Bound again to a mod without a picture, a row shows the placeholder, not the last picture.
        val first = row(catalog, 0)
        fun picture() = shadowOf(first.rowBinding.modImage.drawable).createdFromResId
        idleUntil("the first picture") { picture() != R.drawable.mod_placeholder }
        // Replaces item 0 with a mod whose picture field is empty and rebinds the same holder. The
        // holder must reset to mod_placeholder rather than keep the loaded image.
        catalog.adapter.items[0] = ConfigModel(1, "No picture", "", "", emptyList(), false)
        first.bind(0)
        assertEquals(R.drawable.mod_placeholder, picture())

        row(catalog, 1).rowBinding.actionButton.performClick()
        val nav = catalog.findNavController()
        idleUntil("the mod screen") { nav.currentDestination?.id == R.id.modFragment }
        // The tapped row sets ModState.selectedMod before navigating, and the second mod has two
        // files.
        assertEquals("More Furniture", ModState.selectedMod!!.name)
        assertEquals(2, ModState.selectedMod!!.files.size)

        // Back on the catalog: the stored mods at once, without a second request.
        nav.popBackStack()
        val again = shown<CatalogFragment>()
        idleUntil("the stored mods") { again.binding.list.childCount > 0 }
        assertEquals(4, again.adapter.itemCount)
        // Only one /posts? request is made across both visits, because the second catalog reads
        // CatalogStore.
        assertEquals(1, server.requests.count { it.contains("/posts?") })
    }

    @Test
    fun rowTypesFollowTheSettings() {
        val catalog = launchCatalog()
        val adapter = catalog.adapter
        fun types() = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        // Fallback link, no ads: a leading placeholder.
        AppConfig.fallbackUrl = server.origin + "/fallback"
        // populateList rebuilds the adapter's items from the stored mods under the current
        // AppConfig. Each block therefore changes the flags and calls it again without
        // relaunching.
        catalog.populateList()
        // With a fallback link and ads off, an entry with an empty name leads the four mods.
        assertEquals(listOf("") + names, adapter.items.map { (it as entity.Mod).name })

        // Ads on: no placeholder, an ad row after each of the first six mods.
        AppConfig.adsEnabled = true
        catalog.populateList()
        // Type 0 is a mod row and type 2 an ad row: four mods give eight alternating rows.
        assertEquals(listOf(0, 2, 0, 2, 0, 2, 0, 2), types())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(catalog.binding.list.findViewHolderForAdapterPosition(1) is AdViewHolder)

        // Redirect link, no ads: its row at position 2, the rows after it show the item before
        // them, down to the last mod; a tap on a mod opens the link's page.
        AppConfig.adsEnabled = false
        AppConfig.fallbackUrl = ""
        AppConfig.redirectUrl = server.origin + "/more"
        catalog.populateList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 0, 1, 0, 0), types())
        // Positions 0 and 1 hold names[0] and names[1], 2 is the link row, 3 holds names[2] and 4
        // holds names[3], so the inserted row loses no mod.
        assertEquals(names[3], row(catalog, 4).rowBinding.modName.text.toString())
        row(catalog, 3).rowBinding.modImage.performClick()
        val nav = catalog.findNavController()
        idleUntil("the web screen") { nav.currentDestination?.id == R.id.webFragment }
        assertEquals(names[2], ModState.selectedMod!!.name)
        // Reached from a mod tap, the web screen receives onModClick=true in its arguments.
        assertEquals(true, nav.currentBackStackEntry!!.arguments!!.getBoolean("onModClick"))
    }

    /** The colours a (material) button's background is filled or tinted with. */
    private fun colours(drawable: Drawable?): List<Int> = when (drawable) {
        is ColorDrawable -> listOf(drawable.color)
        is MaterialShapeDrawable -> listOfNotNull(drawable.tintList?.defaultColor)
        is LayerDrawable -> (0 until drawable.numberOfLayers).flatMap { colours(drawable.getDrawable(it)) }
        is DrawableWrapper -> colours(drawable.drawable)
        else -> emptyList()
    }

    @Test
    fun labelsFollowTheBillingState() {
        val catalog = launchCatalog()
        // Both colours are resolved from resources so they can be compared with the button's
        // background.
        val billingColour = ContextCompat.getColor(activity, R.color.label_billing)
        val defaultColour = ContextCompat.getColor(activity, R.color.label_default)
        fun label(): Pair<String, Int> {
            // notifyDataSetChanged followed by idle forces row 0 to rebind, so it reflects the
            // flags just changed.
            catalog.adapter.notifyDataSetChanged()
            shadowOf(Looper.getMainLooper()).idle()
            val button = row(catalog, 0).rowBinding.actionButton
            // single() fails if the background holds neither colour or both, so each check pins
            // exactly one of the two label colours.
            return button.text.toString() to colours(button.background).single { it == billingColour || it == defaultColour }
        }
        // Billing not ready: the default label (mods with files read "Details"), or the billing
        // colour when the fallback is on.
        assertEquals("Details" to defaultColour, label())
        AppConfig.fallbackEnabled = true
        assertEquals("Details" to billingColour, label())
        AppConfig.fallbackEnabled = false
        // Billing ready for a user who is not premium: the billing label.
        BillingState.state = ConnectionState.IN_GPS_SKU_DETAIL_FETCHED
        BillingManager.skuDetails = SkuDetails("{\"productId\":\"premium_sub\",\"price\":\"1 USD\"}")
        assertEquals("Premium" to billingColour, label())
        // A premium user gets the default label again.
        BillingState.forced = true
        assertEquals("Details" to defaultColour, label())
    }

    @Test
    fun failedLoadSaysSo() {
        val origin = server.origin
        // The stopped server's origin is set as QueueItem.SERVER_PROPERTY, so requests to it get
        // no answer.
        server.stop()
        System.setProperty(QueueItem.SERVER_PROPERTY, origin)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val catalog = shown<CatalogFragment>()
        idleUntil("the error dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.error_connection), dialog.title)
        assertEquals(activity.getString(R.string.something_went_wrong_msg), dialog.message)
        // After the failure the loading view is hidden and nothing is stored or listed.
        assertEquals(View.INVISIBLE, catalog.binding.loading.visibility)
        assertTrue(CatalogStore.items.isEmpty())
        assertEquals(0, catalog.adapter.itemCount)
    }

    @Test
    fun buttons() {
        val catalog = launchCatalog()
        // Without premium, the premium button is GONE.
        assertEquals(View.GONE, catalog.binding.premiumButton.visibility)
        val nav = catalog.findNavController()
        catalog.binding.infoText.performClick()
        idleUntil("the games screen") { nav.currentDestination?.id == R.id.gamesFragment }
        nav.popBackStack()
        shown<CatalogFragment>()
        // The catalog is the bottom of the stack, so back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        // A premium user gets the premium button; two quick taps open the premium screen once.
        BillingState.forced = true
        // A new catalog is launched after forced=true, so it starts with the premium state.
        val premium = launchCatalog()
        var opened = 0
        premium.findNavController().addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.premiumFragment) opened++
        }
        assertEquals(View.VISIBLE, premium.binding.premiumButton.visibility)
        premium.binding.premiumButton.performClick()
        // Two clicks in a row must give one navigation; the listener's counter shows the second
        // click was ignored.
        premium.binding.premiumButton.performClick()
        idleUntil("the premium screen") { opened > 0 }
        assertEquals(1, opened)
    }
}
