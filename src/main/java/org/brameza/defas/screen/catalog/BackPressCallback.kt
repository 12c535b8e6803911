package org.brameza.defas.screen.catalog

import androidx.activity.OnBackPressedCallback
import org.brameza.defas.screen.catalog.CatalogFragment

/** Back on the catalog (kind 0) closes the app's screen. */
class BackPressCallback(
    val fragment: CatalogFragment,
    val kind: Int
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
