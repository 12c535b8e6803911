// Stand-in for an ExoPlayer value holding a time in microseconds (b; C.TIME_UNSET when unset), named S2.a_2 here.
package S2

class a_2(@JvmField val b: Long)
