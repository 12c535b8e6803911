/*
 * Inflates the premium layout with no parent and collects its close button, purchase button and
 * price label by id, keeping the ScrollView root as the first field.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import org.brameza.defas.R

/** The premium screen's views (layout fragment_premium). */
class PremiumBinding(
    val scrollView: ScrollView,
    val closeButton: View,
    val purchaseButton: View,
    val priceText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): PremiumBinding {
            // The layout's root must be a ScrollView, or this cast throws ClassCastException.
            val root = inflater.inflate(R.layout.fragment_premium, null, false) as ScrollView
            return PremiumBinding(
                root,
                root.findViewById(R.id.closeButton),
                root.findViewById(R.id.purchaseButton),
                root.findViewById(R.id.priceText)
            )
        }
    }
}
