/*
 * Robolectric tests for the billing rules: what access each state grants, which fetched details
 * are kept, which purchases get acknowledged, and how purchase and profile answers set the premium
 * flag. PlayStoreStandIn supplies fetched details and records acknowledged tokens. await runs
 * suspending billing code on IO while turning the main looper. tearDown resets every shared
 * singleton, so each test starts with billing not initialized, no details, no products and
 * fallback off.
 */
package billing

import android.os.Looper
import app.paywall.PaywallCache
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import config.AppConfig
import config.ConfigModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.exo.DispatchingHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    @After
    fun tearDown() {
        BillingState.forced = null
        BillingManager.skuDetails = null
        PaywallCache.products = null
        // NOT_INIT is the state readinessAndAccess starts from.
        BillingState.state = ConnectionState.NOT_INIT
        AppConfig.fallbackEnabled = false
        PlayStoreStandIn.skuDetails.clear()
        PlayStoreStandIn.acknowledgedTokens.clear()
    }

    /** Runs [block] off the main thread while the main looper turns (the billing code hops to Main). */
    private fun await(block: suspend () -> Unit) {
        // A fresh client for each await, set in the shared field that BillingManager reads.
        BillingManager.billingClient = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        // Each idle pass runs work the job posted to Main, until the job completes.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds details in the JSON form SkuDetails parses, with the app's subscription id and the
     * given currency.
     */
    private fun details(currency: String) =
        SkuDetails("""{"productId":"${BillingManager.subsSku}","type":"subs","price":"1","price_currency_code":"$currency"}""")

    /**
     * In these tests, purchaseState 0 counts as purchased and 4 does not; the token tells
     * purchases apart.
     */
    private fun purchase(state: Int, acknowledged: Boolean, token: String = "t") = Purchase(
        """{"productId":"${BillingManager.subsSku}","purchaseToken":"$token","purchaseState":$state,"acknowledged":$acknowledged}""")

    @Test
    fun readinessAndAccess() {
        // The two models differ only in their id and their last flag.
        val billed = ConfigModel(1, "Mod", "", "", emptyList(), true)
        val free = ConfigModel(2, "Mod", "", "", emptyList(), false)
        // The four answers, in order: ready, allowed, allowed by fallback, and the free model
        // allowed either way.
        fun rules() = listOf(BillingState.isReady, BillingState.isAllowed(billed), BillingState.isAllowedFallback(billed),
            BillingState.isAllowed(free) || BillingState.isAllowedFallback(free))
        AppConfig.fallbackEnabled = true
        // With fallback on and nothing fetched, only the fallback admits the billed model; the
        // free one stays false in every row.
        assertEquals(listOf(false, false, true, false), rules())
        BillingState.state = ConnectionState.IN_GPS_SKU_DETAIL_FETCHED
        // The details-fetched state alone changes nothing; the details themselves are needed.
        assertEquals(listOf(false, false, true, false), rules())
        BillingManager.skuDetails = details("EUR")
        // Once details are kept, billing is ready and the billed model is allowed directly, so the
        // fallback answers false.
        assertEquals(listOf(true, true, false, false), rules())
        BillingState.setForced(true)
        // After setForced(true), isReady stays true while isAllowed turns false for the billed
        // model.
        assertEquals(listOf(true, false, false, false), rules())
        // Paywall mode: ready once the paywall's products are in.
        PaywallCache.products = emptyList()
        // An empty product list is not enough, so isReady stays false.
        assertEquals(false, BillingState.isReady)
        PaywallCache.products = listOf(AdaptyPaywallProduct("premium"))
        assertEquals(true, BillingState.isReady)
    }

    @Test
    fun detailsInRublesAreNotKept() {
        // Details priced in rubles are dropped; the same fetch priced in dollars is kept.
        PlayStoreStandIn.skuDetails += details("RUB")
        await { BillingManager.checkSkuDetails() }
        assertEquals(null, BillingManager.skuDetails)
        PlayStoreStandIn.skuDetails[0] = details("USD")
        await { BillingManager.checkSkuDetails() }
        assertEquals("USD", BillingManager.skuDetails!!.priceCurrencyCode)
    }

    @Test
    fun onlyPurchasedUnacknowledgedPurchasesAreAcknowledged() {
        // Of a new purchase, a state-4 one and an already acknowledged one, only the first is
        // acknowledged.
        await { listOf(purchase(0, false, "new"), purchase(4, false), purchase(0, true)).forEach { BillingManager.processPurchase(it) } }
        assertEquals(listOf("new"), PlayStoreStandIn.acknowledgedTokens)
    }

    @Test
    fun premiumFromPurchasesAndFromTheProfile() {
        val ok = BillingResult(BillingClient.BillingResponseCode.OK)
        val premium = mutableListOf<Boolean?>()
        // Each purchase-query answer to handler kind 14 sets forced, which is read right after:
        // true for a purchase, false for state 4 or for none.
        DispatchingHandler(14).run {
            onQueryPurchasesResponse(ok, listOf(purchase(0, true))); premium += BillingState.forced
            onQueryPurchasesResponse(ok, listOf(purchase(4, true))); premium += BillingState.forced
            onQueryPurchasesResponse(ok, emptyList()); premium += BillingState.forced
        }
        fun profile(active: Boolean) = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel("premium", active)))
        // Kinds 24 and 22 take a profile: an active premium access level sets true and an inactive
        // one false; a failed request sets false.
        DispatchingHandler(24).onResult(AdaptyResult.Success(profile(true))); premium += BillingState.forced
        DispatchingHandler(22).onProfileReceived(profile(false)); premium += BillingState.forced
        DispatchingHandler(22).onProfileReceived(profile(true)); premium += BillingState.forced
        DispatchingHandler(24).onResult(AdaptyResult.Error(AdaptyError("offline"))); premium += BillingState.forced
        assertEquals(listOf(true, false, false, true, false, true, false), premium)
    }
}
