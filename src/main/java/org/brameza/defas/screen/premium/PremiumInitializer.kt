/*
 * Builds pieces of the premium screen on demand, chosen by kind: the view binding, or a back-press
 * callback. The callback is registered with the activity's dispatcher under the fragment's
 * lifecycle, so it is removed when the fragment is destroyed.
 */
package org.brameza.defas.screen.premium

import bindings.PremiumBinding
import androidx.activity.OnBackPressedCallback
import app.ads.ActionCallback
import org.brameza.defas.screen.premium.PremiumFragment

/** Kind 0 inflates the premium screen's views; kind 1 adds its back-press callback, disabled. */
internal class PremiumInitializer(val fragment: PremiumFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> PremiumBinding.inflate(fragment.layoutInflater)
        else -> object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                ActionCallback(fragment, 4)(this)
            }
        }.also { fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, it) }
    }
}
