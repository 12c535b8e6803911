package ui.viewmodel

import O1.a_2
import O1.b_2
import O1.c_2

/** Mutable map of extras, filled with the entries of [initialExtras]. */
class MutableExtras(initialExtras: c_2 = a_2.b) : c_2() {
    init {
        a.putAll(initialExtras.a)
    }

    /**
     * Lookup returns null for a key that was never put.
     */
    override fun a(key: b_2): Any? = a[key]
}
