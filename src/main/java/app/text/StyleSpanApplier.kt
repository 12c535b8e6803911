/*
 * A three-argument function object whose body depends on kind. Kind 0 resolves a Typeface from its
 * first argument and sets it as a span over the range given by the second and third arguments in
 * the target Spannable. Kind 1 returns a b0_2 cached through the composer passed second. Other
 * kinds test the first argument with node.r and, when that returns true, send an offset into
 * node.u, a channel drained by a coroutine launched once per node. Each branch casts its Any
 * arguments, so callers must pass exactly the types that branch expects.
 */
package app.text

import C0.z_2

import G0.g_2
import G0.u_2

import J0.c_2

import L.q_2

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import v.Y_2
import v.b0_2

import w.D_2
import w.E_2
import w.r_2

import y.j_2

// kind selects which of the three lambda bodies runs
class StyleSpanApplier(
    val kind: Int,
    val target: Any,
    val source: Any
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (kind) {
            0 -> {
                val style = first as z_2
                val start = (second as Number).toInt()
                val end = (third as Number).toInt()

                val typefaceCached = style.f
                // Missing weight, slant and style fall back to G0.m_2.d, 0 and 1, so a null field
                // never reaches typefaceState.b.
                val weight = style.c ?: G0.m_2.d
                val slant = style.d?.a ?: 0
                val style2 = style.e?.a ?: 1

                val manager = (source as c_2).g
                val typefaceState = manager.f as g_2

                val resolvedTypeface = typefaceState.b(typefaceCached, weight, slant, style2)
                // When the resolved value is not a u_2, a new tracker is built from it and the
                // previous manager.k, stored back into manager.k, and its e field supplies the
                // Typeface.
                val typefaceAndroid: Typeface = if (resolvedTypeface !is u_2) {
                    val tracker = com.velvovik.adapters.exchange.rendering.sdk.b_2(resolvedTypeface, manager.k)
                    manager.k = tracker
                    tracker.e as Typeface
                } else {
                    resolvedTypeface.b as Typeface
                }

                (target as Spannable).setSpan(
                    E0.k_2(typefaceAndroid, 0),
                    start,
                    end,
                    33
                )
            }

            1 -> {
                val modifier = first as Modifier
                val composer = second as L.m_2
                (third as Number).toInt()
                val composer2 = composer as q_2
                composer2.Q(-353972293)
                val obj = (target as Y_2).a(source as j_2, composer2)
                val isChanged = composer2.f(obj)
                var rememberedValue = composer2.G()
                // A new b0_2 is built and stored only when obj changed or the cached value is
                // L.l_2.a; otherwise the earlier instance is returned, so callers see the same
                // object while obj is unchanged.
                if (isChanged || rememberedValue === L.l_2.a) {
                    rememberedValue = b0_2(obj)
                    composer2.a0(rememberedValue)
                }
                composer2.p(false)
                // Only this branch returns a value of its own; the other branches fall through to
                // return Unit.
                return rememberedValue as b0_2
            }

            else -> {
                val firstChange = first as o0.q_2
                val secondChange = second as o0.q_2
                val packedOffset = (third as d0.b_2).a

                val node = target as E_2
                if ((node.r as Function1<o0.q_2, Boolean>).invoke(firstChange)) {
                    // w_3 ensures the channel setup and the D_2 consumer launch happen once per
                    // node. The channel is UNLIMITED, so the trySend below does not fail for lack
                    // of capacity.
                    if (!node.w_3) {
                        if (node.u == null) {
                            node.u = Channel(Channel.UNLIMITED)
                        }
                        node.w_3 = true
                        node.n0().launch(block = D_2(node, null))
                    }
                    m0.c_2.G(source as p0.c_2, firstChange)
                    // The sent offset combines the second change's c field with the packed offset
                    // through d0.b_2.g and is wrapped in r_2.
                    val offset = d0.b_2.g(secondChange.c, packedOffset)
                    node.u?.trySend(r_2(offset))
                }
            }
        }
        return Unit
    }
}
