/*
 * Robolectric tests of the premium, paywall, rating and ad screens, each launched through
 * ScreenTestBase.start() and driven by clicks on their views. Purchases and product details go
 * into PlayStoreStandIn's shared lists before the start, so the billing set-up sees them. tearDown
 * empties those lists and resets BillingState.forced, BillingManager.skuDetails and the ads flag,
 * so no test inherits another's premium state. Navigation results are checked with arriveAt, which
 * waits for the NavController's current destination instead of reading it once.
 */
package org.brameza.defas.screen

import android.content.Intent
import android.view.View
import android.widget.ImageView
import billing.BillingManager
import billing.BillingState
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import config.AppConfig
import org.brameza.defas.R
import org.brameza.defas.screen.ad.AdFragment
import org.brameza.defas.screen.adapty.AdaptyFragment
import org.brameza.defas.screen.catalog.CatalogFragment
import org.brameza.defas.screen.premium.PremiumFragment
import org.brameza.defas.screen.rating.RatingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The premium, paywall, rating and ad screens. */
@RunWith(RobolectricTestRunner::class)
class PaidScreensTest : ScreenTestBase() {
    @Before
    fun setUp() {
        // These companion flags are shared across tests, so they are set to the same values before
        // each one.
        PremiumFragment.firstLaunch = true
        AdaptyFragment.paywallShown = true
    }

    @After
    fun tearDown() {
        PlayStoreStandIn.purchases.clear()
        PlayStoreStandIn.skuDetails.clear()
        BillingState.forced = null
        BillingManager.skuDetails = null
        AppConfig.adsEnabled = false
    }

    /** The Play Store stand-in holds the test's purchase: the catalog shows premium users the button. */
    private fun subscriber() {
        // The purchase JSON carries the subscription sku, a token and acknowledged=true.
        // BillingState.forced is set as well, which the catalog tests use to mark a premium user.
        PlayStoreStandIn.purchases += Purchase("""{"productId":"${BillingManager.subsSku}","purchaseToken":"t","acknowledged":true}""")
        BillingState.forced = true
    }

    @Test
    fun premiumShowsThePriceAndClosesToTheFallback() {
        subscriber()
        // These details give a one-week trial and a monthly price, which the premium screen must
        // render as the trial-then-price sentence asserted below.
        PlayStoreStandIn.skuDetails += SkuDetails("""{"productId":"${BillingManager.subsSku}","type":"subs","price":"4.99 €","subscriptionPeriod":"P1M","freeTrialPeriod":"P1W"}""")
        val (catalog, nav) = start()
        catalog.binding.premiumButton.performClick()
        val premium = shown<PremiumFragment>()
        assertEquals("Trial: week, then 4.99 € per month", premium.binding.value.priceText.text.toString())
        // P3D gives "3 days", P2W "2 weeks" and P12M "12 months". A count of one drops the number
        // (P1Y gives "year"), and an empty period gives an empty string.
        assertEquals(listOf("3 days", "2 weeks", "12 months", "year", ""), listOf("P3D", "P2W", "P12M", "P1Y", "").map(premium::formatTime))
        premium.binding.value.closeButton.performClick()
        // Without a purchase flow, closing the premium screen leads to the ad destination.
        arriveAt(nav, R.id.ad)
    }

    @Test
    fun premiumWithoutDetailsGoesToTheFallbackOnce() {
        subscriber()
        val (catalog, nav) = start()
        // Records every destination from here on, so the counts below cover both premium clicks.
        val visits = mutableListOf<Int>()
        nav.addOnDestinationChangedListener { _, destination, _ -> visits += destination.id }
        catalog.binding.premiumButton.performClick()
        arriveAt(nav, R.id.ad)
        nav.popBackStack()
        // The second click waits until catalog.loading is false, so it is not made while the first
        // navigation still holds the lock.
        idleUntil("the lock's release") { !catalog.loading.get() }
        shown<CatalogFragment>().binding.premiumButton.performClick()
        // On the second visit the premium screen returns to the catalog rather than to the ad
        // screen, so the ad destination is entered only once across both visits.
        idleUntil("the second premium screen") { visits.count { it == R.id.premiumFragment } == 2 }
        arriveAt(nav, R.id.catalogFragment)
        assertEquals(1, visits.count { it == R.id.ad })
    }

    @Test
    fun paywallWithoutConfigurationOpensTheFallback() {
        val nav = start().second
        // Navigating straight to the paywall, with no paywall configuration, ends on the ad
        // screen; back then returns to the catalog.
        nav.navigate(R.id.adaptyFragment)
        arriveAt(nav, R.id.ad)
        nav.popBackStack()
        arriveAt(nav, R.id.catalogFragment)
    }

    @Test
    fun ratingStarsLightUpToTheTappedOneAndRateOpensTheStore() {
        val nav = start().second
        nav.navigate(R.id.action_mod_to_rating)
        val view = shown<RatingDialog>().requireView()
        // Left to right: star4, star1, star3, star2, star5.
        val stars = listOf(R.id.iv_star4, R.id.iv_star1, R.id.iv_star3, R.id.iv_star2, R.id.iv_star5).map { view.findViewById<ImageView>(it) }
        fun lit() = stars.map { shadowOf(it.drawable).createdFromResId == R.drawable.star_filled }
        // Tapping the third star from the left (iv_star3) lights the three leftmost. Tapping the
        // leftmost (iv_star4) then leaves only it lit, so lighting follows screen position, not
        // the number in the id.
        stars[2].performClick()
        assertEquals(listOf(true, true, true, false, false), lit())
        stars[0].performClick()
        assertEquals(listOf(true, false, false, false, false), lit())
        // A star is picked before tapping rate; the rate button then starts a VIEW intent for the
        // app's store page and the dialog returns to the catalog.
        stars[3].performClick()
        view.findViewById<View>(R.id.tv_rate).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=org.brameza.defas", intent.dataString)
        arriveAt(nav, R.id.catalogFragment)
    }

    @Test
    fun adScreenButtons() {
        val nav = start().second
        // Each tap navigates to the ad screen again, because every button leaves it.
        fun tap(image: Int) {
            nav.navigate(R.id.ad)
            shown<AdFragment>().requireView().findViewById<View>(image).performClick()
        }
        tap(R.id.iv_close)
        arriveAt(nav, R.id.catalogFragment)
        // With ads off, the open button returns to the catalog just as close does. With ads on it
        // opens the games screen and drops the ad destination from the back stack, so
        // getBackStackEntry throws.
        tap(R.id.btn_ad_open)
        arriveAt(nav, R.id.catalogFragment)
        AppConfig.adsEnabled = true
        tap(R.id.btn_ad_open)
        arriveAt(nav, R.id.gamesFragment)
        assertTrue(runCatching { nav.getBackStackEntry(R.id.ad) }.isFailure)
    }
}
