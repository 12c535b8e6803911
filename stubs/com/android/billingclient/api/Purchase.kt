// Stand-in for Play Billing's Purchase (not served here), read from the purchase JSON as the real
// class reads it: purchaseState 4 is pending, any other value a completed purchase.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(originalJson: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))

    val skus: ArrayList<String>
        get() {
            val list = ArrayList<String>()
            val ids = json.optJSONArray("productIds")
            if (ids != null) for (i in 0 until ids.length()) list += ids.optString(i)
            else if (json.has("productId")) list += json.optString("productId")
            return list
        }
}
