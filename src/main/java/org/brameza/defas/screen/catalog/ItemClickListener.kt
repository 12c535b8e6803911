package org.brameza.defas.screen.catalog

import catalog.ModClickAction
import org.brameza.defas.screen.catalog.CatalogFragment
import rows.RowHandler

/** A tapped mod row (kind 21) opens that mod. */
class ItemClickListener(
    val fragment: CatalogFragment,
    val kind: Int
) : RowHandler {

    override fun invoke(index: Int) {
        ModClickAction(fragment, index)()
    }
}
