/*
 * Dispatches a click on the mod screen's action button by comparing the button's text with five
 * string resources. The sign-install, download and load-mod labels first show the loading overlay.
 * They then either open the ad dialog when an ad message is pending, or start a rewarded or plain
 * load whose callback carries the flow on. Close releases the native ad if needed, hides the ad
 * card, footer and close panel, and resets the view. Text matching none of the labels does
 * nothing.
 */
package galmelia

import ads.AdsProvider
import app.dialog.LifecycleEvent
import android.view.View
import android.widget.Button
import billing.BillingState
import com.google.android.material.card.MaterialCardView
import config.AdConfig
import databinding.ModBinding
import dialogs.AdDialog
import model.ModState
import org.brameza.defas.R
import org.brameza.defas.screen.mod.ModFragment
import settings.SettingsNavigator

/** Runs the flow that belongs to the clicked button's current label. */
class ModButtonActionHandler(
    private val view: View,
    private val fragment: ModFragment,
    private val state: ModState,
    private val binding: ModBinding,
) : () -> Unit {
    override fun invoke() {
        (view as Button).text.let {
            when {
                it == fragment.getString(R.string.security) -> SettingsNavigator.openSecuritySettings(fragment)
                it == fragment.getString(R.string.sign_install_btn) -> {
                    // The overlay goes up before any ad or load starts. ModResultHandler hides it
                    // again on the install-dialog path.
                    fragment.binding.loadingOverlay.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE

                    // A pending ad message diverts to the ad dialog only when native ads are off.
                    // With native ads on, install goes straight to the load paths below.
                    if (!AdConfig.pendingAdMessage.isNullOrEmpty() && !AdConfig.nativeAdsEnabled) {
                        AdDialog().show(
                            fragment.parentFragmentManager,
                            "show_ad_dialog",
                        )
                    } else {
                        // If BillingState.isAllowedFallback accepts the state, a rewarded ad for
                        // the action placement runs first. Otherwise loadFrom continues through
                        // ModResultHandler kind 1, which opens the install dialog.
                        if (BillingState.isAllowedFallback(state)) {
                            fragment.load(LifecycleEvent.REWARDED_ON_ACTION, ModRewardCallback(fragment, 2))
                        } else {

                            fragment.loadFrom(ModResultHandler(fragment, 1))
                        }
                    }
                }

                it == fragment.getString(R.string.download) -> {
                    fragment.binding.loadingOverlay.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE

                    // Unlike install, download diverts to the ad dialog whenever a message is
                    // pending, whatever the native setting. Otherwise ModResultHandler kind 0
                    // clears ActionFlags.pending and verifies the download state.
                    if (!AdConfig.pendingAdMessage.isNullOrEmpty()) {
                        AdDialog().show(fragment.parentFragmentManager, "show_ad_dialog")
                    } else {
                        fragment.loadFrom(ModResultHandler(fragment, 0))
                    }
                }

                it == fragment.getString(R.string.load_mod) -> {
                    fragment.binding.loadingOverlay.visibility = View.VISIBLE
                    fragment.binding.loadingIndicator.visibility = View.VISIBLE

                    if (!AdConfig.pendingAdMessage.isNullOrEmpty()) {
                        AdDialog().show(
                            fragment.parentFragmentManager,
                            "show_ad_dialog",
                        )
                    } else {
                        // Same split as install, but it uses the show-content placement and
                        // callbacks that also receive the binding and state.
                        if (BillingState.isAllowedFallback(state)) {
                            fragment.load(
                                LifecycleEvent.REWARDED_ON_SHOW_CONTENT,
                                ModContentRewardCallback(binding, fragment, state),
                            )
                        } else {
                            fragment.loadFrom(ModLoadResultCallback(binding, fragment, state))
                        }
                    }
                }

                it == fragment.getString(R.string.close) -> {
                    // Both branches hide the same card and footer. Only the native branch first
                    // releases the ad held in the native container.
                    if (AdConfig.nativeAdsEnabled) {
                        AdsProvider.get().releaseNativeAd(listOf(fragment.binding.nativeAdContainer))
                        (fragment.binding.nativeAdContainer.card as MaterialCardView).visibility = View.GONE
                        fragment.binding.footer.visibility = View.GONE
                    } else {
                        fragment.binding.footer.visibility = View.GONE
                        (fragment.binding.nativeAdContainer.card as MaterialCardView).visibility = View.GONE
                    }

                    binding.closePanel.visibility = View.GONE
                    // Runs last, after every panel touched here is hidden.
                    fragment.resetView()
                }
            }
        }
    }
}
