// Stand-in for ExoPlayer's CustomSpanBundler (writes one span of a cue text as a Bundle), named V1.d_2 here.
package V1

import android.os.Bundle
import android.text.Spanned

object d_2 {
    @JvmField val a = "0"
    @JvmField val b = "1"
    @JvmField val c = "2"
    @JvmField val d = "3"
    @JvmField val e = "4"

    /** Range, flags and kind of [span] in [spanned], with its own [extras] if any. */
    fun a(spanned: Spanned, span: Any, kind: Int, extras: Bundle?): Bundle {
        val bundle = Bundle()
        bundle.putInt(a, spanned.getSpanStart(span))
        bundle.putInt(b, spanned.getSpanEnd(span))
        bundle.putInt(c, spanned.getSpanFlags(span))
        bundle.putInt(d, kind)
        if (extras != null) bundle.putBundle(e, extras)
        return bundle
    }
}
