/*
 * One shared instance, INSTANCE, answers null for every key, whatever the inherited map holds.
 */
package ui.viewmodel

/** Extras without entries. */
class EmptyExtras private constructor() : CreationExtras() {
    override fun get(key: ExtrasKey): Any? = null

    companion object {
        @JvmField
        val INSTANCE: CreationExtras = EmptyExtras()
    }
}
