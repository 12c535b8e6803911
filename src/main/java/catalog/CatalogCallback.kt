/*
 * Runs one of three catalog actions picked by kind and returns the result as Any. Kind 0 builds
 * the catalog's ModAdapter, kind 1 opens the configured redirect link, and any other kind opens
 * the mod screen; kinds other than 0 return Unit.
 */
package catalog

import app.dialog.ConsentManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import config.AppConfig
import org.brameza.defas.screen.catalog.CatalogFragment
import org.brameza.defas.R

class CatalogCallback(
    val fragment: CatalogFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> { /* creates the catalog adapter */
                // The adapter gets a kind 1 callback as its listener, so that listener opens the
                // redirect link.
                return ModAdapter(fragment.requireContext(), CatalogCallback(fragment, 1))
            }
            1 -> { /* opens the redirect link */
                val url = AppConfig.redirectUrl
                // A null or empty URL and a failed launch, such as no activity able to handle it,
                // both end in the same error toast.
                if (!url.isNullOrEmpty()) {
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.redirect_open_error), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.redirect_open_error), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            else -> {
                ConsentManager.getInstance().initialize(fragment.requireContext())
                fragment.firstLoad = true
                ConsentManager.getInstance().preload(fragment.requireContext())
                fragment.findNavController().navigate(R.id.modFragment, null, null)
                return Unit
            }
        }
    }

}
