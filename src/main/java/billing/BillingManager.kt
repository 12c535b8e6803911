/*
 * Wraps the Play Billing client for one subscription product. It fetches that product's details
 * and stores them unless they are priced in RUB. It logs an event when the details are missing or
 * priced in RUB, and it acknowledges completed purchases that are not yet acknowledged. Store
 * calls run on Dispatchers.IO inside suspend functions, and BillingState reads skuDetails to judge
 * readiness.
 */
package billing

import ads.AdConfig
import ads.AdEventLogger
import android.os.Bundle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BillingManager {

    /**
     * This must be assigned before any method here runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * The value is captured once, when the object is initialized.
     */
    val subsSku = AdConfig.subscriptionSku

    /**
     * This is left unchanged when a fetch finds no product or a RUB price, so it may still hold an
     * earlier result.
     */
    var skuDetails: SkuDetails? = null
    var initCallback: () -> Unit = {}

    suspend fun acknowledgePurchaseIfNeeded(
        purchase: Purchase
    ) {
        withContext(Dispatchers.Main) {
        }

        // Pending purchases and purchases that are already acknowledged are skipped.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }
        }
    }


    suspend fun processPurchase(purchase: Purchase?) {
        // A null purchase throws NullPointerException here.
        acknowledgePurchaseIfNeeded(purchase!!)
    }


    suspend fun checkSkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add(subsSku)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        val listResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(
                params.build()
            )
        }

        val detailsList = listResult.skuDetailsList
        // Only the first returned product is checked, and a null list gives null details.
        val details = detailsList?.firstOrNull()

        if (details != null) {
            if (details.priceCurrencyCode != "RUB") {
                skuDetails = details
            } else {
                AdEventLogger.logEvent(
                    Bundle().apply { putString("price_currency", "RUB") },
                    "billing_in_rub_or_null_details"
                )
            }

        } else {
            // This uses the same event name as the RUB case, and the price_currency value tells
            // the two apart.
            AdEventLogger.logEvent(
                Bundle().apply { putString("price_currency", "product_is_null") },
                "billing_in_rub_or_null_details"
            )
        }

        val subsSkuList = ArrayList<String>()
        subsSkuList.add(subsSku)
        val paramsSubs = SkuDetailsParams.newBuilder()
        paramsSubs.setSkusList(subsSkuList).setType(BillingClient.SkuType.SUBS)

        withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, media.exo.DispatchingHandler(14))
        }
    }

}
