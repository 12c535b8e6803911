package org.brameza.defas.screen.catalog

import config.ConfigModel

/** The mods loaded from the server in this process; the catalog shows them again on later visits. */
object CatalogStore {
    val items: MutableList<ConfigModel> = ArrayList()
}
