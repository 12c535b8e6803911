package ui.viewmodel

/** Extras passed to a view model factory: a map from key to value. */
abstract class CreationExtras {
    val map: MutableMap<ExtrasKey, Any?> = LinkedHashMap()

    abstract fun get(key: ExtrasKey): Any?
}
