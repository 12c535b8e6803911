package subscriptions

import app.paywall.PaywallCache
import com.adapty.models.AdaptyPaywallProduct

object SubscriptionCache {
    /** The subscription the paywall sells: the first of the paywall's fetched products. */
    val active: AdaptyPaywallProduct?
        get() = PaywallCache.products?.firstOrNull()
}
