// Stand-in for ExoPlayer's Cue (text cue with alignment, bitmap and layout values), named V1.b_2 here.
package V1

import android.graphics.Bitmap
import android.text.Layout

/**
 * Takes any pairing of text and bitmap, unlike ExoPlayer's Cue, which throws unless exactly one is
 * set.
 */
class b_2(
    @JvmField val a: CharSequence?,
    @JvmField val b: Layout.Alignment?,
    @JvmField val c: Layout.Alignment?,
    @JvmField val d: Bitmap?,
    @JvmField val e: Float,
    @JvmField val f: Int,
    @JvmField val g: Int,
    @JvmField val h: Float,
    @JvmField val i: Int,
    @JvmField val n: Int,
    @JvmField val o: Float,
    @JvmField val j: Float,
    @JvmField val k: Float,
    @JvmField val l: Boolean,
    @JvmField val m: Int,
    @JvmField val p: Int,
    @JvmField val q: Float,
) {
    companion object {
        // Bundle keys, one per field.
        @JvmField val r = "0"
        @JvmField val s = "1"
        @JvmField val t = "2"
        @JvmField val u = "3"
        @JvmField val v = "4"
        @JvmField val w = "5"
        @JvmField val x = "6"
        @JvmField val y = "7"
        @JvmField val z = "8"
        @JvmField val A = "9"
        @JvmField val B = "a"
        @JvmField val C = "b"
        @JvmField val D = "c"
        @JvmField val E = "d"
        @JvmField val F = "e"
        @JvmField val G = "f"
        @JvmField val H = "g"
        @JvmField val I = "h"
        @JvmField val J = "i"
    }
}
