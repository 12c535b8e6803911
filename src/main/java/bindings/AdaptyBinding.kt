/*
 * Inflates the paywall layout and binds its root and its paywall view.
 */
package bindings

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.adapty.ui.AdaptyPaywallView
import org.brameza.defas.R

/** The paywall screen's views (layout fragment_adapty). */
class AdaptyBinding(val root: FrameLayout, val paywallView: AdaptyPaywallView) {
    companion object {
        fun inflate(inflater: LayoutInflater): AdaptyBinding {
            // The layout is inflated with no parent, so the caller must attach root itself.
            val root = inflater.inflate(R.layout.fragment_adapty, null, false) as FrameLayout
            // The layout must contain paywallView, because the constructor parameter is non-null.
            return AdaptyBinding(root, root.findViewById(R.id.paywallView))
        }
    }
}
