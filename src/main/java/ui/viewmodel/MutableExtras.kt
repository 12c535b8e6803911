package ui.viewmodel

/** Mutable map of extras, filled with the entries of [initialExtras]. */
class MutableExtras(initialExtras: CreationExtras = EmptyExtras.INSTANCE) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    /**
     * Lookup returns null for a key that was never put.
     */
    override fun get(key: ExtrasKey): Any? = map[key]
}
