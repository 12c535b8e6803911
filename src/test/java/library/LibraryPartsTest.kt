/*
 * Robolectric tests for small library parts: a cue's round trip through a Bundle and a Parcel,
 * font-scale conversion both ways, a view model factory limited to one class, an enum list that
 * checks positions, a drawable that scales its intrinsic size, a collector that pairs values with
 * channel elements, histogram name prefixing, and a native ad view that keeps content in an inner
 * layout. Each test builds its objects fresh, so no state passes between tests.
 */
package library

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import app.drawable.ScaledDrawable
import app.flow.ContextTransformCollector
import com.velvovik.internal.impl.NativeAdView2
import enums.EnumEntriesList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import media.exo.DispatchingHandler
import metrics.HistogramRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.fontscale.FontScaleConverter
import ui.viewmodel.MutableExtras
import ui.viewmodel.ViewModelInitializer
import ui.viewmodel.ViewModelInitializerFactory
import viewmodel.ModViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class LibraryPartsTest {
    @Test
    fun cueSurvivesBundleRoundTrip() {
        val text = SpannableString("ruby emphasis")
        // Three spans with different ranges and flags, so the round trip must keep each one's
        // range and flags.
        text.setSpan(V1.g_2("rb", 1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(V1.h(1, 2, 3), 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(V1.e_2(), 0, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).apply { setPixel(1, 2, Color.RED) }
        val cue = V1.b_2(
            text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, bitmap,
            0.25f, 1, 0, 0.5f, 2, 1, 0.8f, 0.05f, 2f, true, Color.BLUE, 1, -12f,
        )
        val parcel = Parcel.obtain()
        // Handler kind 5 turns the cue into a Bundle, which is written to the parcel.
        parcel.writeBundle(DispatchingHandler(5).apply(cue) as Bundle)
        // Rewinds, so readBundle starts at the bundle just written.
        parcel.setDataPosition(0)
        // Handler kind 4 rebuilds the cue from the Bundle.
        val back = DispatchingHandler(4).apply(parcel.readBundle(javaClass.classLoader)) as V1.b_2
        parcel.recycle()

        val backText = back.a as Spanned
        assertEquals("ruby emphasis", backText.toString())
        val ruby = backText.getSpans(0, 13, V1.g_2::class.java).single()
        // The span keeps its two values and its 0..4 range.
        assertEquals(listOf("rb", 1, 0, 4), listOf(ruby.a, ruby.b, backText.getSpanStart(ruby), backText.getSpanEnd(ruby)))
        val mark = backText.getSpans(0, 13, V1.h::class.java).single()
        assertEquals(listOf(1, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE), listOf(mark.a, mark.b, mark.c, backText.getSpanFlags(mark)))
        assertEquals(1, backText.getSpans(0, 13, V1.e_2::class.java).size)
        assertEquals(Layout.Alignment.ALIGN_CENTER, back.b)
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, back.c)
        // The 2×3 bitmap keeps its size and the red pixel at (1, 2).
        assertEquals(listOf(2, 3, Color.RED), listOf(back.d!!.width, back.d!!.height, back.d!!.getPixel(1, 2)))
        // The sixth and seventh arguments are read from n and o, and the next four from j to m.
        assertEquals(
            listOf(0.25f, 1, 0, 0.5f, 2, 1, 0.8f, 0.05f, 2f, true, Color.BLUE, 1, -12f),
            listOf(back.e, back.f, back.g, back.h, back.i, back.n, back.o, back.j, back.k, back.l, back.m, back.p, back.q),
        )
    }

    @Test
    fun fontScaleConverterMapsBothWays() {
        val converter = FontScaleConverter(floatArrayOf(8f, 10f, 20f), floatArrayOf(16f, 20f, 30f))
        // 10 hits a point exactly and gives 20; 15 lies halfway from 10 to 20, so 20 + 0.5 × 10 =
        // 25; 4 is below the first point and is interpolated from zero, 4 / 8 × 16 = 8; 40 is past
        // the last point and is scaled, 40 × 30 / 20 = 60; −15 keeps its sign.
        assertEquals(listOf(20f, 25f, 8f, 60f, -25f), listOf(10f, 15f, 4f, 40f, -15f).map(converter::convertSpToDp))
        // The reverse direction turns each result back into its input.
        assertEquals(listOf(10f, 15f, 4f, 40f), listOf(20f, 25f, 8f, 60f).map(converter::convertDpToSp))
    }

    /**
     * A model the factory was not given, used to check that it is refused.
     */
    class OtherModel : ViewModel()

    @Test
    fun factoryCreatesOnlyRegisteredViewModel() {
        val extras = MutableExtras()
        val factory = ViewModelInitializerFactory(ViewModelInitializer(ModViewModel::class))
        assertTrue(factory.create(ModViewModel::class.java, extras) is ModViewModel)
        /**
         * Any other class throws IllegalArgumentException instead of being built.
         */
        assertThrows(IllegalArgumentException::class.java) { factory.create(OtherModel::class.java, extras) }
    }

    enum class Suit { CLUBS, HEARTS, SPADES }

    @Test
    fun enumEntriesLookUpByOrdinal() {
        // Suit.values() keeps declared order, so each entry sits at its ordinal.
        val all = EnumEntriesList(Suit.values())
        assertTrue(Suit.SPADES in all)
        assertEquals(1, all.indexOf(Suit.HEARTS))
        // Out of ordinal order, SPADES at 0 and CLUBS at 1 are both missed, since each lookup
        // checks only the position given by the ordinal.
        val misplaced = EnumEntriesList(arrayOf(Suit.SPADES, Suit.CLUBS))
        assertFalse(Suit.SPADES in misplaced)
        assertEquals(-1, misplaced.lastIndexOf(Suit.SPADES))
        assertEquals(-1, misplaced.indexOf(Suit.CLUBS))
    }

    @Test
    fun scaledDrawableScalesIntrinsicSize() {
        // 40 × 1.5 = 60, and 21 × 1.5 = 31.5 is reported as 32.
        val child = GradientDrawable().apply { setSize(40, 21) }
        val scaled = ScaledDrawable(child, 1.5f)
        assertEquals(listOf(60, 32), listOf(scaled.intrinsicWidth, scaled.intrinsicHeight))
        // A ColorDrawable's intrinsic width is -1, and it stays -1 rather than being scaled.
        assertEquals(-1, ScaledDrawable(ColorDrawable(Color.RED), 2f).intrinsicWidth)
    }

    @Test
    fun collectorCombinesEachValueWithNextChannelElement() = runBlocking {
        // Capacity 1, so send returns at once without a receiver.
        val channel = Channel<Any>(1)
        val out = mutableListOf<Any?>()
        val collector = ContextTransformCollector(EmptyCoroutineContext, 0, channel, FlowCollector { out.add(it) }) { a, b -> "$a$b" }
        channel.send(7)
        collector.emit("x")
        // emit("x") took 7 from the channel and passed "x7" downstream.
        assertEquals(listOf("x7"), out)
        channel.close()
        // Once the channel is closed, emit throws CancellationException.
        assertThrows(CancellationException::class.java) { runBlocking { collector.emit("y") } }
        // Makes runBlocking return Unit, as a JUnit test method must.
        Unit
    }

    @Test
    fun histogramNameIsFilteredOnlyWithAPrefix() {
        val names = mutableListOf<String>()
        HistogramRecorder().recordHistogram("load", 5, null, "ms") { names.add(it) }
        HistogramRecorder().recordHistogram("load", 5, "ads", "ms") { names.add(it) }
        // With a null prefix no name is passed on; with "ads" the name comes out as ads.load.
        assertEquals(listOf("ads.load"), names)
    }

    @Test
    fun nativeAdViewKeepsContentInItsInnerLayout() {
        val context = RuntimeEnvironment.getApplication()
        val view = object : NativeAdView2(context) {}
        val content = View(context).also(view::addView)
        val wrapper = FrameLayout(context)
        view.wrapInLayout(wrapper)
        // Wrapping puts the wrapper at child 0; it holds the inner layout, which holds the earlier
        // content.
        assertEquals(listOf(wrapper, wrapper, view.innerLayout), listOf(view.getChildAt(0), view.innerLayout.parent, content.parent))
        view.removeAllViews()
        // removeAllViews empties the inner layout but keeps it as the only child.
        assertEquals(listOf(view.innerLayout, 1, 0), listOf(view.getChildAt(0), view.childCount, view.innerLayout.childCount))
    }
}
