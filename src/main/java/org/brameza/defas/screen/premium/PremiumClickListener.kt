/*
 * Handles taps on the premium screen's two buttons, chosen by kind. The purchase path builds
 * billing-flow params from the details BillingManager keeps and launches the billing flow on the
 * fragment's activity. The other path passes the fragment's back-press callback to ActionCallback
 * kind 4.
 */
package org.brameza.defas.screen.premium

import android.view.View
import app.ads.ActionCallback
import billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import org.brameza.defas.screen.premium.PremiumFragment

/** Kind 0 starts the subscription's purchase; kind 1 closes the screen as the back press does. */
internal class PremiumClickListener(val fragment: PremiumFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A purchase tap does nothing until the subscription's details have been fetched
                // and kept.
                val details = BillingManager.skuDetails ?: return
                val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
                BillingManager.billingClient.launchBillingFlow(fragment.requireActivity(), params)
            }
            else -> ActionCallback(fragment, 4)(fragment.backPressedCallback.value)
        }
    }
}
