package Na

import La.CatalogItem

/** The mods loaded from the server in this process; the catalog shows them again on later visits. */
object CatalogStore {
    val items: MutableList<CatalogItem> = ArrayList()
}
