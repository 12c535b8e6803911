// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing(-ktx) 4.x),
// which is not served here. There is no Play Store: the connection succeeds, nothing is on sale
// and nothing is bought. A purchase flow answers "canceled"; only a test's own call may put
// products or purchases into [PlayStoreStandIn].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/** What the Play Store would know: products on sale, the user's purchases, acknowledgements. */
object PlayStoreStandIn {
    val skuDetails = mutableListOf<SkuDetails>()
    val purchases = mutableListOf<Purchase>()
    val acknowledgedTokens = mutableListOf<String>()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object SkuType {
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val owned = synchronized(PlayStoreStandIn) { PlayStoreStandIn.purchases.toList() }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned)
    }

    /** Nothing is bought here: the flow ends as if the user had closed it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        synchronized(PlayStoreStandIn) { PlayStoreStandIn.acknowledgedTokens += params.purchaseToken }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun query(params: SkuDetailsParams): SkuDetailsResult {
        val found = synchronized(PlayStoreStandIn) {
            PlayStoreStandIn.skuDetails.filter { it.sku in params.skusList && it.type == params.skuType }
        }
        return SkuDetailsResult(BillingResult(BillingResponseCode.OK), found)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

/** The billing-ktx suspend calls. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    acknowledge(params)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = query(params)
