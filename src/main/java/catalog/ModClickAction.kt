/*
 * Handles a tap on a catalog mod: it records the chosen mod in ModSelection and then takes one of
 * three routes. With a redirect URL it opens the web screen, and a mod that billing allows opens
 * the mod screen directly. Otherwise an interstitial is requested, and with ads enabled a polling
 * coroutine opens the mod screen if a local BooleanRef, shared with the interstitial's callback,
 * is not set in time.
 */
package catalog

import app.dialog.ConsentManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import billing.BillingState
import app.ads.NativeAdCallback
import config.AppConfig
import entity.Mod
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.brameza.defas.R
import org.brameza.defas.screen.catalog.CatalogFragment
import state.ModSelection

class ModClickAction(
    val fragment: CatalogFragment,
    val modIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        // Each route that navigates away from here sets firstLoad back to true first.
        fragment.firstLoad = false
        val mod = fragment.adapter.items[modIndex] as Mod
        ModSelection.mod = mod

        val redirectUrl = AppConfig.redirectUrl
        if (!redirectUrl.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putBoolean("onModClick", true)
            fragment.firstLoad = true
            fragment.findNavController().navigate(R.id.action_nav_mods_to_web, bundle, null)
        } else if (BillingState.isAllowed(mod) || BillingState.isAllowedFallback(mod)) {
            fragment.firstLoad = true
            ConsentManager.getInstance().preload(fragment.requireContext())
            fragment.findNavController().navigate(R.id.modFragment, null, null)
        } else {
            val localAdCompleted = Ref.BooleanRef().apply { element = false }
            // The interstitial job is kept in fragment.scope so the timeout below can cancel it.
            fragment.scope = fragment.viewLifecycleOwner.lifecycleScope.launch {
                ConsentManager.getInstance().showInterstitial(fragment.requireActivity(), NativeAdCallback(2, localAdCompleted, fragment))
            }

            if (AppConfig.adsEnabled) {
                // Waits up to 100 ticks of 100 ms for the ad before opening the mod screen.
                val seconds = Ref.IntRef().apply { element = 0 }
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // 100 ticks of 100 ms cap the wait at about 10 seconds. The flag is checked on
                    // each tick, so a completed ad ends the loop within 100 ms.
                    while (seconds.element < 100 && !localAdCompleted.element) {
                        seconds.element++
                        delay(100L)
                    }
                    // When the flag is set, the fallback exits without touching the screen.
                    if (localAdCompleted.element) return@launch
                    fragment.scope?.cancel()
                    fragment.firstLoad = true
                    (fragment.binding.overlay as View).visibility = View.GONE
                    (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
                    fragment.findNavController().navigate(R.id.modFragment, null, null)
                    ConsentManager.getInstance().preload(fragment.requireContext())
                }
            }
        }
        return Unit
    }

}
