package O0

/** Font scale converter: a maps dp to sp, b maps sp to dp. */
interface a_2 {
    fun a(value: Float): Float

    fun b(value: Float): Float
}
