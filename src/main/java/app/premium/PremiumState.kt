/*
 * Reads premium status from BillingState's forced flag, null included; the callers shown treat
 * only true as premium.
 */
package app.premium

import billing.BillingState

object PremiumState {
    val isPremium: Boolean? get() = BillingState.forced
}
