// Stand-in for ExoPlayer's RubySpan (ruby text and its position), obfuscated V1.g_2.
package V1

class g_2(@JvmField val a: String, @JvmField val b: Int) {
    companion object {
        @JvmField val c = "0"
        @JvmField val d = "1"
    }
}
