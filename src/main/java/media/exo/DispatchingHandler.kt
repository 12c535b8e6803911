/*
 * Routes many unrelated callbacks through one class, where an integer type fixed at construction
 * picks what most methods do. apply turns subtitle cues into Bundles and back (type 5 writes what
 * type 4 reads) and unwraps timestamps. b and createExtractors supply media extractors, and invoke
 * forwards player events to a listener. The Play Billing and Adapty callbacks push premium status
 * into BillingState. In onResult, type 23 starts further Adapty requests whose results reach new
 * type-25 and type-26 instances, which store products and view configuration in PaywallCache. The
 * class holds no state besides the type, so results leave only through those holders and through
 * coroutines started on Dispatchers.IO.
 */
package media.exo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import billing.BillingManager
import billing.BillingState
import app.billing.processPurchase
import app.core.AppLog
import app.paywall.PaywallCache
import com.adapty.Adapty
import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.seconds
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The type drives apply, b, createExtractors, invoke and onResult. onProfileReceived,
 * onPurchasesUpdated, onQueryPurchasesResponse and evaluate ignore it. A type with no branch of
 * its own in a method falls to that method's else arm, which casts its argument to that arm's
 * class and throws ClassCastException when the caller passed something else.
 */
class DispatchingHandler(
    private val type: Int,
) : Function<Any?, Any?>,
    l6.f_2,
    v2.q_2,
    l5.a_2,
    PurchasesUpdatedListener,
    PurchasesResponseListener,
    OnProfileUpdatedListener,
    ResultCallback<Any?>,
    W1.f_2 {
    /**
     * Types 1 and 21 only cast the input and let null through, 4 rebuilds a V1.b_2 from a Bundle,
     * 5 does the reverse, 6 unwraps a timestamp, and any other type casts the input to W1.l_2 and
     * passes it to d2.e_2.
     */
    @Suppress("ImplicitNullableNothingType")
    override fun apply(input: Any?) =
        when (type) {
            1,
            -> input as P2.t_2?
            4,
            -> {
                // Type 4 decodes a Bundle laid out by type 5. Both sides must use the same V1.b_2,
                // V1.d_2, V1.g_2 and V1.h key constants, or fields silently read back as their
                // defaults.
                val bundle = input as Bundle
                val text =
                    bundle.getCharSequence(
                        V1.b_2.r,
                    ).let {
                        // An absent text key gives null text, and the span list is then never
                        // read.
                        if (it == null) {
                            null
                        } else {
                            val spanInfoBundles =
                                bundle.getParcelableArrayList<Bundle>(
                                    V1.b_2.s,
                                )
                            // Without a stored span list the plain CharSequence is kept unchanged.
                            if (spanInfoBundles == null) {
                                it
                            } else {
                                val builder = SpannableString.valueOf(it)
                                for (spanInfoBundle in spanInfoBundles) {
                                    val start = spanInfoBundle.getInt(V1.d_2.a)
                                    val end = spanInfoBundle.getInt(V1.d_2.b)
                                    val flags = spanInfoBundle.getInt(V1.d_2.c)
                                    // The stored kind id picks the span class: 1 and 2 rebuild
                                    // from the nested Bundle under V1.d_2.e, and 3 needs no extra
                                    // data. A missing id reads as -1 and, like any other unknown
                                    // id, adds no span while still keeping the text.
                                    when (spanInfoBundle.getInt(V1.d_2.d, -1)) {
                                        1 -> {
                                            // The !! throws NullPointerException when a kind-1
                                            // entry has no nested Bundle, and requireNonNull
                                            // throws the same when its string is missing, so a
                                            // malformed span fails the whole decode.
                                            with(spanInfoBundle.getBundle(V1.d_2.e)!!) {
                                                builder.setSpan(
                                                    V1.g_2(
                                                        Objects
                                                            .requireNonNull<String?>(
                                                                this.getString(
                                                                    V1.g_2.c,
                                                                ),
                                                            ),
                                                        this.getInt(V1.g_2.d),
                                                    ),
                                                    start,
                                                    end,
                                                    flags,
                                                )
                                            }
                                        }
                                        2 -> {
                                            with(spanInfoBundle.getBundle(V1.d_2.e)!!) {
                                                builder.setSpan(
                                                    V1.h(
                                                        this.getInt(V1.h.d),
                                                        this.getInt(V1.h.e),
                                                        this.getInt(V1.h.f),
                                                    ),
                                                    start,
                                                    end,
                                                    flags,
                                                )
                                            }
                                        }
                                        3 -> {
                                            builder.setSpan(
                                                V1.e_2(),
                                                start,
                                                end,
                                                flags,
                                            )
                                        }
                                    }
                                }
                                builder
                            }
                        }
                    }
                // Alignments travel as Serializable. A missing key gives null, and a value that is
                // not a Layout.Alignment throws ClassCastException.
                val textAlignment =
                    bundle.getSerializable(V1.b_2.t).let {
                        if (it == null) null else it as Layout.Alignment
                    }
                val multilineAlignment =
                    bundle.getSerializable(V1.b_2.u).let {
                        if (it == null) null else it as Layout.Alignment
                    }
                // A Parcelable bitmap takes precedence. Otherwise the byte array that type 5
                // writes is decoded, and decodeByteArray returns null for bytes it cannot decode.
                val bitmap: Bitmap? =
                    bundle.getParcelable(V1.b_2.v)
                        ?: bundle.getByteArray(V1.b_2.w).let {
                            if (it == null) null else BitmapFactory.decodeByteArray(it, 0, it.size)
                        }
                val line: Float
                val lineAnchor: Int
                // Line and anchor are read only as a pair. If either key is missing, both take the
                // unset markers -Float.MAX_VALUE and Int.MIN_VALUE, so a line of 0.9 stored
                // without an anchor is discarded.
                if (bundle.containsKey(V1.b_2.x)) {
                    if (bundle.containsKey(V1.b_2.y)) {
                        line = bundle.getFloat(V1.b_2.x)
                        lineAnchor = bundle.getInt(V1.b_2.y)
                    } else {
                        line = -3.4028235E38f
                        lineAnchor = Int.MIN_VALUE
                    }
                } else {
                    line = -3.4028235E38f
                    lineAnchor = Int.MIN_VALUE
                }
                // Each single optional field that follows falls back to the same markers as the
                // pair above when its key is absent: Int.MIN_VALUE for ints and -Float.MAX_VALUE
                // for floats.
                val lineType: Int =
                    if (bundle.containsKey(V1.b_2.z)) {
                        bundle.getInt(V1.b_2.z)
                    } else {
                        Int.MIN_VALUE
                    }
                val position: Float =
                    if (bundle.containsKey(V1.b_2.A)) {
                        bundle.getFloat(V1.b_2.A)
                    } else {
                        -3.4028235E38f
                    }
                val positionAnchor: Int =
                    if (bundle.containsKey(V1.b_2.B)) {
                        bundle.getInt(V1.b_2.B)
                    } else {
                        Int.MIN_VALUE
                    }
                val width: Float
                val widthType: Int
                // Width pairs with its type the same way: width 0.5 without the V1.b_2.C key
                // yields width -Float.MAX_VALUE and type Int.MIN_VALUE.
                if (bundle.containsKey(V1.b_2.D)) {
                    if (bundle.containsKey(V1.b_2.C)) {
                        width = bundle.getFloat(V1.b_2.D)
                        widthType = bundle.getInt(V1.b_2.C)
                    } else {
                        width = -3.4028235E38f
                        widthType = Int.MIN_VALUE
                    }
                } else {
                    width = -3.4028235E38f
                    widthType = Int.MIN_VALUE
                }
                val textSize: Float =
                    if (bundle.containsKey(V1.b_2.E)) {
                        bundle.getFloat(V1.b_2.E)
                    } else {
                        -3.4028235E38f
                    }
                val verticalType: Float =
                    if (bundle.containsKey(V1.b_2.F)) {
                        bundle.getFloat(V1.b_2.F)
                    } else {
                        -3.4028235E38f
                    }
                val windowColor: Int
                val windowColorKeySet: Boolean
                if (bundle.containsKey(V1.b_2.G)) {
                    windowColor = bundle.getInt(V1.b_2.G)
                    windowColorKeySet = true
                } else {
                    windowColor = -16777216
                    windowColorKeySet = false
                }
                // The window colour flag only counts when a colour was also stored. A Bundle with
                // V1.b_2.H true but no V1.b_2.G yields windowColorSet false, with the colour at
                // its fallback of -16777216.
                val windowColorSet = bundle.getBoolean(V1.b_2.H, false) && windowColorKeySet
                val rubyPosition: Int =
                    if (bundle.containsKey(V1.b_2.I)) {
                        bundle.getInt(V1.b_2.I)
                    } else {
                        Int.MIN_VALUE
                    }
                // Shear falls back to 0 rather than to the unset marker.
                val shear: Float =
                    if (bundle.containsKey(V1.b_2.J)) {
                        bundle.getFloat(V1.b_2.J)
                    } else {
                        0.0f
                    }
                // The argument order differs from the key order: widthType comes before width, and
                // windowColorSet before windowColor.
                V1.b_2(
                    text, textAlignment, multilineAlignment, bitmap, line, lineAnchor, lineType, position,
                    positionAnchor, widthType, width, textSize, verticalType, windowColorSet, windowColor, rubyPosition,
                    shear,
                )
            }
            5,
            -> {
                // Type 5 encodes a V1.b_2 so that type 4 can restore it. Only spans of the three
                // classes V1.g_2, V1.h and V1.e_2 are recorded, so other spans on the text do not
                // survive the round trip.
                val cue = input as V1.b_2
                val bundle = Bundle()
                val text = cue.a
                if (text != null) {
                    bundle.putCharSequence(V1.b_2.r, text)
                    // Spans are collected only from Spanned text, so plain text stores just its
                    // characters.
                    if (text is Spanned) {
                        val spanInfoBundles = ArrayList<Bundle>()
                        // Each span is recorded through V1.d_2.a together with its kind id, which
                        // must match the ids type 4 switches on (1 here, 2 and 3 below), plus an
                        // optional Bundle of the span's own fields.
                        for (span in (text.getSpans(0, text.length, V1.g_2::class.java) as Array<V1.g_2>)) {
                            val spanBundle = Bundle()
                            spanBundle.putString(V1.g_2.c, span.a)
                            spanBundle.putInt(V1.g_2.d, span.b)
                            spanInfoBundles.add(
                                V1.d_2.a(
                                    text,
                                    span,
                                    1,
                                    spanBundle,
                                ),
                            )
                        }
                        for (span in (text.getSpans(0, text.length, V1.h::class.java) as Array<V1.h>)) {
                            val spanBundle = Bundle()
                            spanBundle.putInt(V1.h.d, span.a)
                            spanBundle.putInt(V1.h.e, span.b)
                            spanBundle.putInt(V1.h.f, span.c)
                            spanInfoBundles.add(
                                V1.d_2.a(
                                    text,
                                    span,
                                    2,
                                    spanBundle,
                                ),
                            )
                        }
                        for (span in
                            (
                                text.getSpans(
                                    0,
                                    text.length,
                                    V1.e_2::class.java,
                                ) as Array<V1.e_2>
                            ).toList()
                        ) {
                            // Kind-3 spans carry no field Bundle, which matches type 4 building
                            // them with no arguments.
                            spanInfoBundles.add(
                                V1.d_2.a(
                                    text,
                                    span,
                                    3,
                                    null,
                                ),
                            )
                        }
                        // The span list key is left out when no span matched, which type 4 reads
                        // as plain text.
                        if (!spanInfoBundles.isEmpty()) {
                            bundle.putParcelableArrayList(V1.b_2.s, spanInfoBundles)
                        }
                    }
                }
                // Every scalar field is written without condition, so type 4 always finds both
                // keys of each pair, and a round trip keeps whatever values the cue held, unset
                // markers included.
                bundle.putSerializable(V1.b_2.t, cue.b)
                bundle.putSerializable(V1.b_2.u, cue.c)
                bundle.putFloat(V1.b_2.x, cue.e)
                bundle.putInt(V1.b_2.y, cue.f)
                bundle.putInt(V1.b_2.z, cue.g)
                bundle.putFloat(V1.b_2.A, cue.h)
                bundle.putInt(V1.b_2.B, cue.i)
                bundle.putInt(V1.b_2.C, cue.n)
                bundle.putFloat(V1.b_2.D, cue.o)
                bundle.putFloat(V1.b_2.E, cue.j)
                bundle.putFloat(V1.b_2.F, cue.k)
                bundle.putBoolean(V1.b_2.H, cue.l)
                bundle.putInt(V1.b_2.G, cue.m)
                bundle.putInt(V1.b_2.I, cue.p)
                bundle.putFloat(V1.b_2.J, cue.q)
                // The bitmap goes out as PNG bytes, and the quality argument of 0 is ignored
                // because PNG is lossless. The Boolean that compress returns is handed to
                // W1.a_2.j.
                val cueBitmap = cue.d
                if (cueBitmap != null) {
                    val bitmapStream = ByteArrayOutputStream()
                    W1.a_2.j(
                        cueBitmap
                            .compress(
                                Bitmap.CompressFormat.PNG,
                                0,
                                bitmapStream,
                            ),
                    )
                    bundle.putByteArray(V1.b_2.w, bitmapStream.toByteArray())
                }
                bundle
            }
            6,
            -> {
                // Type 6 returns the timestamp's b field and maps the unset marker to 0. For
                // example, b = 1500 returns 1500.
                val timestamp = input as S2.a_2
                // -9223372036854775807 marks an unset time
                if (timestamp.b ==
                    -9223372036854775807L
                ) {
                    0L
                } else {
                    timestamp.b
                }
            }
            21,
            -> input as b5.o_2?
            else -> d2.e_2(input as W1.l_2?)
        }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Classes are looked up by name at run time. Type 7 returns FlacExtractor's int constructor
     * only when FlacLibrary.isAvailable() returns true, and null otherwise. Every other type
     * returns MidiExtractor's no-argument constructor. A missing class or method surfaces as one
     * of the declared reflective exceptions.
     */
    override fun b(): Constructor<*>? =
        when (type) {
            7,
            -> {
                // Comparing against true unboxes the reflective result, so a false or null result
                // both give null.
                @Suppress("IDEA_AUTOBOX_UNBOXING")
                if (true ==
                    Class
                        .forName(
                            "com.google.android.exoplayer2.ext.flac.FlacLibrary",
                        ).getMethod("isAvailable")
                        .invoke(null)
                ) {
                    // asSubclass throws ClassCastException when the loaded class does not extend
                    // T4.k_2.
                    Class
                        .forName(
                            "com.google.android.exoplayer2.ext.flac.FlacExtractor",
                        ).asSubclass(T4.k_2::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> {
                Class
                    .forName(
                        "com.google.android.exoplayer2.decoder.midi.MidiExtractor",
                    ).asSubclass(T4.k_2::class.java)
                    .getConstructor()
            }
        }

    /**
     * Each call returns a one-element array holding a fresh extractor. Types 2, 3 and 16 to 19
     * pick their own class, and any other type gets a b3.E_2 built from the fixed arguments shown.
     */
    override fun createExtractors(): Array<v2.n_2> =
        when (type) {
            2,
            -> arrayOf<v2.n_2>(P2.p_2(S2.h.P7, 16))
            3,
            -> arrayOf<v2.n_2>(Q2.e_2())
            16,
            -> arrayOf<v2.n_2>(b3.a_2())
            17,
            -> arrayOf<v2.n_2>(b3.c_2())
            18,
            -> arrayOf<v2.n_2>(b3.d_2())
            19,
            -> arrayOf<v2.n_2>(b3.A_2())
            else -> arrayOf<v2.n_2>(
                b3.E_2(1, 1, S2.h.P7, W1.o_2(0L), Aa.C_2(0, ImmutableList.of(), 7)),
            )
        }

    /**
     * This is true when id0 to id2 match one of two fixed triples and either id3 matches that
     * triple's fourth value or majorVersion is 2.
     */
    override fun evaluate(
        majorVersion: Int,
        id0: Int,
        id1: Int,
        id2: Int,
        id3: Int,
    ) = (
        id0 == 67 &&
            id1 == 79 &&
            id2 == 77 &&
            (
                id3 == 77 || majorVersion ==
                    2
            )
    ) ||
        (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))

    /**
     * Type 28 reports a failed player release to the listener through onPlayerError, with an error
     * built by c2.f_2 from the fixed codes shown. Types other than 0 and 28 call
     * onRenderedFirstFrame. For both, the argument must be a T1.G_2 or the cast throws.
     */
    override operator fun invoke(gathererResponse: Any?) {
        when (type) {
            0,
            -> {
                gathererResponse as O4.b_2
            }
            28,
            -> {
                val eventListener = gathererResponse as T1.G_2
                val timeoutException = c2.u_2("Player release timed out.")
                eventListener.onPlayerError(c2.f_2(2, 1003, timeoutException))
            }
            else -> (gathererResponse as T1.G_2).onRenderedFirstFrame()
        }
    }

    /**
     * Premium status is taken from the profile's "premium" access level. A missing level counts as
     * not premium, and the result goes to BillingState.setForced.
     */
    override fun onProfileReceived(profile: AdaptyProfile) {
        val premium = profile.accessLevels["premium"]
        val isPremium = premium != null && premium.isActive
        BillingState.setForced(isPremium)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase?>?,
    ) {
        // Only an OK response with a non-null list is handled, and any other response code or a
        // null list is ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            @Suppress("IDEA_UNCHECKED_CAST")
            for (purchase in purchases as List<Purchase>) {
                // Each purchase gets its own coroutine on Dispatchers.IO, so several purchases are
                // processed concurrently and finish in no set order.
                CoroutineScope(Dispatchers.IO).launch {
                    processPurchase(purchase)
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: List<Purchase>,
    ) {
        // Only the first purchase is checked. It counts as premium only when its first SKU equals
        // BillingManager.subsSku, it is acknowledged and its state is PURCHASED. An empty list
        // sets false.
        if (purchaseList.isNotEmpty()) {
            val sku = purchaseList[0].skus[0]
            val premium = purchaseList.first()
            val isPremium = sku == BillingManager.subsSku && premium.isAcknowledged &&
                premium.purchaseState == Purchase.PurchaseState.PURCHASED
            BillingState.setForced(isPremium)
        } else {
            BillingState.setForced(false)
        }
    }

    override fun onResult(result: AdaptyResult<Any?>) {
        when (type) {
            23,
            -> {
                // Type 23 handles a fetched paywall. A null paywall does nothing. Otherwise it
                // requests the view configuration, with a 10-second timeout, into a type-26
                // handler only when the paywall has one, and always requests the products into a
                // type-25 handler.
                when (result) {
                    is AdaptyResult.Error -> {
                        result.error
                    }
                    is AdaptyResult.Success -> {
                        (result.value as AdaptyPaywall?)?.let { paywall ->
                            if (paywall.hasViewConfiguration()) {
                                @Suppress("UNCHECKED_CAST")
                                AdaptyUI.getViewConfiguration(
                                    paywall,
                                    10.seconds,
                                    DispatchingHandler(26) as ResultCallback<AdaptyUI.LocalizedViewConfiguration>,
                                )
                            }
                            @Suppress("UNCHECKED_CAST")
                            Adapty.getPaywallProducts(
                                paywall,
                                DispatchingHandler(25) as ResultCallback<List<AdaptyPaywallProduct>>,
                            )
                        }
                    }
                }
            }
            24,
            -> {
                // Type 24 applies the same premium rule as onProfileReceived to a fetched profile,
                // and on error it sets premium to false.
                when (result) {
                    is AdaptyResult.Error -> {
                        result.error
                        BillingState.setForced(false)
                    }
                    is AdaptyResult.Success -> {
                        result.value.let { profile ->
                            profile as AdaptyProfile
                            val premium = profile.accessLevels["premium"]
                            val isPremium = premium != null && premium.isActive
                            BillingState.setForced(isPremium)
                        }
                    }
                }
            }
            25,
            -> {
                // Type 25 stores the product list in PaywallCache, including a null list, and on
                // error it only logs the message.
                when (result) {
                    is AdaptyResult.Error -> {
                        result.error.let { e ->
                            AppLog.log("Adapty.product message: ${e.message}")
                        }
                    }
                    is AdaptyResult.Success -> {
                        result.value.let { products ->
                            @Suppress("UNCHECKED_CAST")
                            products as List<AdaptyPaywallProduct>?
                            PaywallCache.products = products
                        }
                    }
                }
            }
            else -> {
                // Any other type, including the 26 created by type 23, stores the localized view
                // configuration in PaywallCache or logs the error message.
                when (result) {
                    is AdaptyResult.Error -> {
                        result.error.let { e ->
                            AppLog.log("Adapty.viewConfig message: ${e.message}")
                        }
                    }
                    is AdaptyResult.Success -> {
                        result.value.let { view ->
                            view as AdaptyUI.LocalizedViewConfiguration?
                            PaywallCache.viewConfig = view
                        }
                    }
                }
            }
        }
    }
}
