/*
 * Routes the paywall's Adapty events for one AdaptyFragment. Closing it or failing to render it
 * opens the fallback screen. A successful purchase updates the billing state and then leaves the
 * paywall. A failed purchase shows the error dialog.
 */
package org.brameza.defas.screen.adapty

import navigation.NavigationHelper
import billing.BillingState
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiEventListener
import org.brameza.defas.screen.adapty.AdaptyFragment

/** The paywall's events: close opens the fallback, a purchase sets premium from the profile. */
class PaywallListener(val fragment: AdaptyFragment) : AdaptyUiEventListener {
    override fun onActionPerformed(action: AdaptyUI.Action, view: AdaptyPaywallView) {
        // Actions other than Close are ignored.
        if (action is AdaptyUI.Action.Close) fragment.openFallbackScreen()
    }

    override fun onPurchaseSuccess(profile: AdaptyProfile?, product: AdaptyPaywallProduct, view: AdaptyPaywallView) {
        // Premium only when the profile exists and its premium access level is active; a null
        // profile or a missing level sets it off.
        BillingState.setForced(profile?.accessLevels?.get("premium")?.isActive == true)
        // Leaves the paywall whether or not premium turned on.
        NavigationHelper.findNavController(fragment).popBackStack()
    }

    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, view: AdaptyPaywallView) {
        AdaptyFragment.showErrorDialog(fragment, error.message)
    }

    override fun onRenderingError(error: AdaptyError, view: AdaptyPaywallView) {
        fragment.openFallbackScreen()
    }
}
