package org.brameza.defas.screen.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ads.ActionCallback
import app.dialog.ConsentManager
import app.dialog.LifecycleEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.brameza.defas.MyApplication
import org.brameza.defas.R

/** The start screen: once the app is initialized it asks for the app-open ad, then opens the catalog. */
class SplashFragment : Fragment(R.layout.fragment_splash) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        app.sign.GamesState.fetch()
        viewLifecycleOwner.lifecycleScope.launch {
            // The ad provider follows the settings, which are applied before this turns true.
            MyApplication.initializedState.first { it }
            // Shows the app-open ad when one is ready, otherwise asks for one and answers false.
            ConsentManager.getAdManager().showAppOpenAd(LifecycleEvent.ON_START, requireActivity()) { shown ->
                ActionCallback(this@SplashFragment, 5).invoke(shown)
            }
        }
    }

    /** Opens the catalog once, whatever the app-open ad answered. */
    fun continueStartup() {
        if (view == null) return
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.splashFragment) {
            navController.navigate(R.id.action_splash_to_catalog)
        }
    }
}
