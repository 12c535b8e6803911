// Stand-in for Adapty UI's AdaptyPaywallView (not served here). It shows the paywall as a list of
// its products and a close button; nothing can be bought: a product tap reports a failed purchase
// and the close button reports the close action, through the listener as the real view does.
package com.adapty.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener

class AdaptyPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
    ) {
        removeAllViews()
        products.orEmpty().forEach { product ->
            addView(Button(context).apply {
                text = product.vendorProductId
                setOnClickListener {
                    eventListener.onPurchaseFailure(AdaptyError("Purchases are not available"), product, this@AdaptyPaywallView)
                }
            })
        }
        addView(Button(context).apply {
            text = "×"
            setOnClickListener { eventListener.onActionPerformed(AdaptyUI.Action.Close, this@AdaptyPaywallView) }
        })
    }
}
