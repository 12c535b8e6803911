// Stand-in for Play Billing's SkuDetails (not served here), read from the details JSON.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * Takes JSON lacking productId or type, which Play Billing's SkuDetails rejects.
 */
class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val subscriptionPeriod: String get() = json.optString("subscriptionPeriod")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")
}

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
