// Stand-in for CAS's global settings holder (d4.a_2.a).
package d4

class a_2 private constructor() {
    companion object {
        val a = a_2()
    }
}
