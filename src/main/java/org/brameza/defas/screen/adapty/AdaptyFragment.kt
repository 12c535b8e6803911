/*
 * Shows a paywall from PaywallCache inside the binding's paywall view as soon as the view is
 * created, and marks the paywall as active in AppFlags. When no view config is cached, it logs a
 * failed_open_adapty analytics event and calls openFallbackScreen. That method pops this screen
 * and may open the default fallback destination. The companion's paywallShown flag is shared by
 * every instance, so that destination opens at most once until the flag is set again.
 */
package org.brameza.defas.screen.adapty

import state.AppFlags
import bindings.AdaptyBinding
import navigation.NavigationHelper
import ads.AdEventLogger
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.paywall.PaywallCache
import app.sign.PremiumScreenController
import app.sign.ResetFlagDelayJob
import kotlinx.coroutines.launch
import org.brameza.defas.R

class AdaptyFragment : PremiumScreenController() {

    /**
     * Lazy, so the layout is inflated on first access; onCreateView, showPaywall and
     * showErrorDialog all share this single binding.
     */
    val vBinding by lazy { AdaptyBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = vBinding.root

    fun openFallbackScreen() {
        // compareAndSet lets only the first caller through while the inherited fallbackOpened flag
        // is false; later calls skip the pop and the navigation.
        if (fallbackOpened.compareAndSet(false, true)) {
            NavigationHelper.findNavController(this).popBackStack()
            // Cleared before navigating, so a second instance reaching this point does not open
            // default_fallback again.
            if (paywallShown) {
                paywallShown = false
                NavigationHelper.findNavController(this).navigate(R.id.default_fallback, null, null)
            }
        }
        // Launched on every call, including calls that failed the compareAndSet above.
        lifecycleScope.launch(block = ResetFlagDelayJob(this, null))
    }

    fun showPaywall() {
        AppFlags.paywallActive = true
        val products = PaywallCache.products
        val viewConf = PaywallCache.viewConfig
        if (viewConf == null) {
            AdEventLogger.analytics.logEvent(
                "failed_open_adapty",
                bundleOf("error" to "AdaptyFragment.showPaywall viewConf is null")
            )
            openFallbackScreen()
        } else vBinding.paywallView.showPaywall(viewConf, products, PaywallListener(this))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPaywall()
    }

    companion object {
        /**
         * Starts true and lives in the companion, so all instances read and clear the same value.
         */
        var paywallShown = true
        fun showErrorDialog(fragment: AdaptyFragment, msg: String?) {
            val builder = AlertDialog.Builder(fragment.vBinding.root.context).apply {
                setTitle(R.string.error_connection)
                // A null message falls back to the b2rel string resource.
                setMessage(msg ?: fragment.getString(R.string.b2rel))
                setOnCancelListener(CancelListener())
                setPositiveButton(R.string.ok, PositiveListener())
            }
            builder.create().show()
        }
    }
}
