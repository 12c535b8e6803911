// Stand-in for ExoPlayer's RubySpan (ruby text and its position), named V1.g_2 here.
package V1

class g_2(@JvmField val a: String, @JvmField val b: Int) {
    companion object {
        @JvmField val c = "0"
        @JvmField val d = "1"
    }
}
