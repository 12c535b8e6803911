/*
 * Packs a target and three values into a Runnable so that one class can stand for many posted
 * callbacks. When it runs, an integer mode picks a static method, and each stored value is cast to
 * the type that method expects. The two companion methods handle the expand cases in this class.
 * expandInInterstitial queues work on a web view and then hands the model's URL and a new listener
 * to the controller. mraidExpand checks the container state first, and only then saves layout
 * params and the URL and asks the handler to expand.
 */
package app.dispatch

import expand.ExpandHandler

import callbacks.IndexedCallback

import mraid.MraidHandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import core.SdkCore

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.X_2
import com.applovin.impl.b1_2
import com.applovin.impl.f_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.ads.e_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.u2_2
import com.velvovik.adapters.exchange.rendering.views.webview.h
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.C7_2
import com.inmobi.media.Mc
import com.inmobi.media.N4_2
import com.inmobi.media.Nc
import com.inmobi.media.f6_2
import com.inmobi.media.m6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.qr
import com.ironsource.rr
import com.ironsource.xr
import com.vungle.ads.internal.downloader.i
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.p_2
import com.yandex.mobile.ads.impl.t00
import com.yandex.mobile.ads.impl.vz0
import com.yandex.mobile.ads.impl.wg0
import com.yandex.mobile.ads.impl.x11
import com.yandex.mobile.ads.impl.xr0

import io.appmetrica.analytics.impl.A0_2
import io.appmetrica.analytics.impl.G0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import T9.ErrorLogger
import listeners.CompletionListener
import downloads.DownloadListener
import images.ImageTarget

import java.io.File

import kotlin.jvm.internal.A_2

import org.json.JSONObject

/**
 * Runnable that passes its captured values to one of several static callbacks, picked by [mode].
 */
class CallbackDispatcher(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int
) : Runnable {
    /**
     * Each branch casts the fields to non-null types, except the nullable String in mode 13, so a
     * value of the wrong type or an unexpected null throws when run is called. Any mode not in 0
     * through 27 falls to the last branch, so both -1 and 28 call G0_2.a.
     */
    override fun run(): Unit = when (mode) {
        0 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd, first as AdapterNativeAdData, second as AdapterNativeAdViewBinder, third as AdInfo)
        1 -> com.chartboost.sdk.impl.c_2.a(target as Ad, first as com.chartboost.sdk.impl.c_2, second as String, third as String)
        2 -> u2_2.a(target as u2_2, first as String, second as String, third as StartCallback)
        3 -> b1_2.c(target as b1_2, first as com.applovin.impl.adview.a_2, second as Activity, third as String)
        4 -> f_2.a(target as f_2, first as f_2.b_2, second as String, third as String)
        // The argument order is not the field order here, because first is passed last as the
        // ViewGroup.
        5 -> h2_2.c(target as h2_2, second as Context, third as AppLovinFullscreenAdViewObserver, first as ViewGroup)
        6 -> l2.r(target as AppLovinAdViewEventListener, first as AppLovinAd, second as AppLovinAdView, third as AppLovinAdViewDisplayErrorCode)
        // Modes 7 and 8 both call into MaxFullscreenAdImpl, but they use different methods and
        // expect the Activity in different fields.
        7 -> MaxFullscreenAdImpl.j(target as MaxFullscreenAdImpl, first as Activity, second as Context, third as com.applovin.impl.mediation.d_2.b_2)
        8 -> MaxFullscreenAdImpl.c(target as MaxFullscreenAdImpl, first as String, second as String, third as Activity)
        9 -> com.applovin.impl.sdk.c_2.b(target as com.applovin.impl.sdk.c_2, first as File, second as com.applovin.impl.sdk.c_2.c_3, third as com.applovin.impl.sdk.c_2.a_2)
        10 -> ImageViewUtils.d(target as j_2, first as String, second as ImageView, third as Uri)
        11 -> z1.a(target as z1, first as String, second as y1_2, third as JSONObject)
        // first is the View and goes in last, while second and third are the model and the method.
        12 -> expandInInterstitial(target as MraidHandler, second as com.velvovik.adapters.exchange.rendering.models.internal.b_2, third as com.velvovik.adapters.exchange.rendering.mraid.methods.b_2, first as View)
        // This is the only branch that accepts a null first value, and mraidExpand treats that
        // null as no new URL.
        13 -> mraidExpand(target as ExpandHandler, first as String?, second as Context, third as IndexedCallback)
        // Here target is a String argument rather than the receiver.
        14 -> C7_2.a(target as String, first as C7_2, second as JSONObject, third as String)
        15 -> Mc.b(target as com.inmobi.media.h, first as AdConfig, second as Nc, third as N4_2)
        16 -> m6_2.a(target as m6_2, first as Context, second as String, third as f6_2)
        17 -> InMobiSdk.a(target as Context, first as SdkInitializationListener, second as String, third as JSONObject)
        // The Context is read from both target and third, so the two fields may hold the same
        // object.
        18 -> xr.h(target as Context, first as qr, second as rr, third as Context)
        19 -> p_2.a(target as Context, first as String, second as p_2, third as CompletionListener)
        20 -> c_2.b.a(target as File, first as c_2.b, second as i, third as c_2)
        21 -> com.vungle.ads.internal.load.f_2.a.b(target as File, first as File, second as DownloadListener, third as File)
        22 -> com.vungle.ads.internal.load.f_2.a.a(target as com.vungle.ads.internal.downloader.a_2, first as i, second as DownloadListener, third as File)
        23 -> t00.d(target as A_2, first as t00, second as String, third as ImageView)
        24 -> t00.c(target as A_2, first as t00, second as String, third as ImageTarget)
        25 -> vz0.b(target as Context, first as xr0, second as vz0.a_2, third as vz0)
        26 -> x11.a_2.a_3.b(target as x11, first as x11.a_2.a_3, second as wg0, third as x11.a_2)
        27 -> A0_2.a(target as A0_2, first as String, second as String, third as String)
        else -> G0_2.a(target as G0_2, first as String, second as String, third as PluginErrorDetails)
    }

    companion object {
        /**
         * Any failure, including a view that is not an h, is caught and logged below, so the
         * caller never sees an exception.
         */
        @JvmStatic fun expandInInterstitial(handler: MraidHandler, model: com.velvovik.adapters.exchange.rendering.models.internal.b_2, method: com.velvovik.adapters.exchange.rendering.mraid.methods.b_2, view: View) {
            try {
                ErrorLogger.log(3, "e", "mraidExpand")

                val webView = view as h
                val url = model.b

                // post only queues this e_2 runnable on the view and does not run it during this
                // call, so the controller call below is made before it runs.
                webView.post(e_2(webView, url))

                val expandHandler = handler.expandHandler as ExpandHandler
                val expandUrl = model.b
                // The callback wraps both the original handler and the method object, so whoever
                // calls it later can reach them.
                val callback = IndexedCallback(17, handler, method)
                // The listener pairs the expand handler with that callback before both are handed
                // to the controller together with the model's URL.
                val listener = SdkCore(expandHandler, callback)
                (expandHandler.controller as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2).a(expandUrl, listener)
            } catch (e: Exception) {
                // The error is logged with this prefix and not rethrown.
                X_2.t(e, StringBuilder("mraidExpand failed at displayViewInInterstitial: "), "e")
            }
        }

        @JvmStatic fun mraidExpand(handler: ExpandHandler, url: String?, context: Context, callback: IndexedCallback) {
            // This cast sits outside the try block, so a controller of the wrong type throws to
            // the caller instead of being logged.
            val controller = handler.controller as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2
            try {
                val stateHolder = controller.g
                val state = stateHolder.state as String?

                if (TextUtils.isEmpty(state) || state == "loading" || state == "hidden" || state == "expanded") {
                    // Expanding goes ahead only from a state not listed here. For example,
                    // "default" continues, while null, "", "loading", "hidden" and "expanded"
                    // return early with nothing changed.
                    ErrorLogger.log(3, "g", "handleExpand: Skipping. Wrong container state: $state")
                    return
                }

                // The web view's current layout params are saved on the controller before it
                // expands.
                controller.l = (handler.webView as h).layoutParams

                // A null url keeps any expandUrl already stored, rather than clearing it.
                if (url != null) {
                    stateHolder.expandUrl = url
                }
                // This runs only after the state check passed and the layout params were saved.
                handler.expand(context, callback)
            } catch (e: Exception) {
                // Exceptions thrown inside the try are logged under tag "g" and are not rethrown.
                X_2.t(e, StringBuilder("Expand failed: "), "g")
            }
        }
    }
}
