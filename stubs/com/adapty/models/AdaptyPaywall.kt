// Stand-ins for Adapty's AdaptyPaywall and AdaptyPaywallProduct (not served here).
package com.adapty.models

class AdaptyPaywall(private val viewConfigured: Boolean) {
    fun hasViewConfiguration() = viewConfigured
}

class AdaptyPaywallProduct(val vendorProductId: String)
