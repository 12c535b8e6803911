package O1

/** Extras without entries. */
class a_2 private constructor() : c_2() {
    override fun a(key: b_2): Any? = null

    companion object {
        @JvmField
        val b: c_2 = a_2()
    }
}
