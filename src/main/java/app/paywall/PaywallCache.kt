package app.paywall

import billing.BillingState
import billing.ConnectionState
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

/** The Adapty paywall's products and view configuration, as fetched at start-up. */
object PaywallCache {
    var products: List<AdaptyPaywallProduct>? = null
        set(value) {
            field = value
            // Fetched products make the subscription path ready; none leave it not ready.
            BillingState.state =
                if (value.isNullOrEmpty()) ConnectionState.SUBS_CACHE_CHECK_IS_EMPTY
                else ConnectionState.SUBSCRIPTION_FETCH_OK
        }

    var viewConfig: AdaptyUI.LocalizedViewConfiguration? = null
}
