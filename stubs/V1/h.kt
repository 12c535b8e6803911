// Stand-in for ExoPlayer's TextEmphasisSpan (mark shape, mark fill, position), named V1.h here.
package V1

class h(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int) {
    companion object {
        @JvmField val d = "0"
        @JvmField val e = "1"
        @JvmField val f = "2"
    }
}
