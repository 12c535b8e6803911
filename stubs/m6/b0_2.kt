// Stand-in for an empty immutable list constant used by ExoPlayer (f), named m6.b0_2 here.
package m6

object b0_2 {
    @JvmField val f: List<Any?> = emptyList()
}
