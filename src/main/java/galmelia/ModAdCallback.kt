/*
 * Handles the result of an ad show request on the mod screen. It marks the shared flags first:
 * loaded only when native ads are on, resolved always. Then it picks the next step, and each
 * choice ends in onReady. The choices are a native ad dialog whose dismiss handler runs onReady, a
 * direct onReady call, or an interstitial that reaches onReady through UiCallback. The flags are
 * Ref objects, so any holder of the same references sees these updates.
 */
package galmelia

import ads.AdsProvider
import app.ads.UiCallback
import app.dialog.NativeAdDialogs
import com.google.android.gms.ads.nativead.NativeAd
import config.AdConfig
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.mod.ModFragment

/** Ad result: shows the native ad dialog when native ads are enabled, otherwise continues directly or through an interstitial. */
class ModAdCallback(
    private val loadedFlag: Ref.BooleanRef,
    private val resolvedFlag: Ref.BooleanRef,
    private val fragment: ModFragment,
    private val onReady: () -> Unit,
) : (Boolean, Any?) -> Unit {
    override fun invoke(nativeAdAvailable: Boolean, nativeAd: Any?) {
        val nativeAdsEnabled = AdConfig.nativeAdsEnabled
        if (nativeAdsEnabled) {
            // Set before the branch below reads it, so with native ads enabled the available path
            // always reaches the dialog.
            loadedFlag.element = true
        }
        resolvedFlag.element = true

        // A result that is null or not a NativeAd becomes null and is still passed on to the
        // dialog.
        val ad = nativeAd as? NativeAd

        when {
            nativeAdAvailable -> {
                // With native ads off, this proceeds only if the loaded flag was already set by
                // other code; otherwise an available ad leads to no further step.
                if (loadedFlag.element) {
                    if (nativeAdsEnabled) {
                        NativeAdDialogs.showNativeAdDialog(
                            fragment.requireActivity(),
                            ad,
                            ModAdDismissHandler(0, onReady),
                        )
                    } else {
                        onReady.invoke()
                    }
                }
            }
            else -> {
                // No ad available. Native mode still shows the dialog, with dismiss handler kind 1
                // instead of 0, while plain mode falls back to an interstitial.
                if (nativeAdsEnabled) {
                    NativeAdDialogs.showNativeAdDialog(
                        fragment.requireActivity(),
                        ad,
                        ModAdDismissHandler(1, onReady),
                    )
                } else {
                    AdsProvider.get().showInterstitial(
                        fragment.requireActivity(),
                        UiCallback(onReady, 4),
                    )
                }
            }
        }
    }
}
