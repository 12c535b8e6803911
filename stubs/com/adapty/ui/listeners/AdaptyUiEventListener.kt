// Stand-in for Adapty UI's event listener (not served here): the events the app handles.
package com.adapty.ui.listeners

import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, view: AdaptyPaywallView)
    fun onPurchaseSuccess(profile: AdaptyProfile?, product: AdaptyPaywallProduct, view: AdaptyPaywallView)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, view: AdaptyPaywallView)
    fun onRenderingError(error: AdaptyError, view: AdaptyPaywallView)
}
