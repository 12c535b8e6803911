package Qa

import catalog.CatalogCallback
import org.brameza.defas.screen.catalog.CatalogFragment

typealias ModAdapter = catalog.ModAdapter

/** The catalog's adapter, as CatalogCallback kind 0 builds it. */
fun ModAdapter(fragment: CatalogFragment): ModAdapter = CatalogCallback(fragment, 0)() as ModAdapter
