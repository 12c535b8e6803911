/*
 * Passes AdMob `AdListener` events to a target chosen by `kind`. Kinds 0 and 1 log a native load
 * failure and forward the error to an `ActionCallback`. Kinds 2 and 3 drive a `BannerAdHolder` or
 * an `ExtBannerAdHolder`: on failure they detach the ad view from its container, and every event
 * is relayed to the holder's listener. Kind 4 forwards load and click events to a `d_2` target.
 * Any event a kind does not handle falls through to the base `AdListener`.
 */
package app.ads

import app.adconfig.AdEventLogger
import app.banner.BannerAdHolder
import app.extbanner.ExtBannerAdHolder
import com.velvovik.adapters.admob.d_2
import com.velvovik.adapters.admob.k_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Forwards AdMob listener callbacks to the target selected by [kind]. */
class DelegatingAdListener(
    val target: Any,
    val kind: Int,
) : AdListener() {
    /**
     * Kinds 0 and 1 have the same body. Which `ActionCallback` kind receives the error is decided
     * by the job that built this listener.
     */
    override fun onAdFailedToLoad(e: LoadAdError) {
        when (kind) {
            0 -> {
                AdEventLogger.logLoadFailure("Native", "NATIVE")
                (target as ActionCallback).invoke(e)
            }
            1 -> {
                AdEventLogger.logLoadFailure("Native", "NATIVE")
                (target as ActionCallback).invoke(e)
            }
            2 -> {
                val holder = target as BannerAdHolder
                // The base handler runs before the view is removed. A null container or a null ad
                // view skips only the removal, and the holder's listener is still told of the
                // failure.
                super.onAdFailedToLoad(e)
                val viewGroup = holder.viewState.container
                if (viewGroup != null) {
                    val adView = holder.viewState.adView
                    if (adView != null) viewGroup.removeView(adView)
                }
                // The listener gets the error's code and message, not the `LoadAdError` object.
                holder.listener.onAdFailedToLoad(e.code, e.message)
            }
            3 -> {
                val holder = target as ExtBannerAdHolder
                super.onAdFailedToLoad(e)
                val viewGroup = holder.viewState.container
                if (viewGroup != null) {
                    val adView = holder.viewState.adView
                    if (adView != null) viewGroup.removeView(adView)
                }
                holder.listener.onAdFailedToLoad(e.code, e.message)
            }
            else -> k_2.c(target as d_2, e)
        }
    }

    /**
     * For kinds 2 and 3, this and the other relayed events always call the base method first and
     * the holder's listener second.
     */
    override fun onAdClosed() {
        when (kind) {
            2 -> { super.onAdClosed(); (target as BannerAdHolder).listener.onAdClosed() }
            3 -> { super.onAdClosed(); (target as ExtBannerAdHolder).listener.onAdClosed() }
            else -> super.onAdClosed()
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            2 -> { super.onAdLoaded(); (target as BannerAdHolder).listener.onAdLoaded() }
            3 -> { super.onAdLoaded(); (target as ExtBannerAdHolder).listener.onAdLoaded() }
            // The safe-call chain passes null as the creative identifier when `s` or its response
            // info is missing. `onAdLoaded` is still called.
            4 -> {
                val renderer = target as d_2
                val creativeId = renderer.s?.responseInfo?.responseId
                renderer.setCreativeIdentifier(creativeId)
                renderer.onAdLoaded()
            }
            else -> super.onAdLoaded()
        }
    }

    override fun onAdImpression() {
        when (kind) {
            2 -> { super.onAdImpression(); (target as BannerAdHolder).listener.onAdImpression() }
            3 -> { super.onAdImpression(); (target as ExtBannerAdHolder).listener.onAdImpression() }
            else -> super.onAdImpression()
        }
    }

    override fun onAdOpened() {
        when (kind) {
            2 -> { super.onAdOpened(); (target as BannerAdHolder).listener.onAdOpened() }
            3 -> { super.onAdOpened(); (target as ExtBannerAdHolder).listener.onAdOpened() }
            else -> super.onAdOpened()
        }
    }

    override fun onAdClicked() {
        when (kind) {
            2 -> { super.onAdClicked(); (target as BannerAdHolder).listener.onAdClicked() }
            3 -> { super.onAdClicked(); (target as ExtBannerAdHolder).listener.onAdClicked() }
            // Unlike kinds 2 and 3, kind 4 does not call the base `onAdClicked`.
            4 -> (target as d_2).onAdClicked()
            else -> super.onAdClicked()
        }
    }
}
