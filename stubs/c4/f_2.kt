// Stand-in for CAS's AdType (c4.f_2): a() is the type's bit in the manager's ad-type mask.
package c4

enum class f_2(private val flag: Int) {
    AppOpen(64),
    Native(32);

    fun a(): Int = flag
}
