/*
 * Handles two catalog buttons by kind: kind 0 opens the premium screen and any other kind opens
 * the games screen.
 */
package catalog

import app.dialog.ConsentManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.brameza.defas.screen.catalog.CatalogFragment
import app.sign.ResetFlagDelayJob
import org.brameza.defas.R

class CatalogClickListener(
    val fragment: CatalogFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // compareAndSet lets only the first tap through while loading is false, so
                // repeated taps navigate and preload once.
                if (fragment.loading.compareAndSet(false, true)) {
                    fragment.findNavController().navigate(R.id.premiumFragment, null, null)
                    ConsentManager.getInstance().preload(fragment.requireContext())
                }
                // Launched on every tap, including taps the guard above rejected.
                fragment.lifecycleScope.launch(block = ResetFlagDelayJob(fragment))
            }
            else -> {
                fragment.findNavController().navigate(R.id.gamesFragment, null, null)
            }
        }
    }

}
