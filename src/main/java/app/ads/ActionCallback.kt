/*
 * Turns several ad, navigation and startup events into one `(Any?) -> Any?` function, where `kind`
 * decides how `target` and `value` are cast and what runs. Kind 0 adds a loaded native ad to a
 * `NativeAdManager` cache. Kinds 1 and 2 report a failed load as `(null, false)` to a plain
 * two-argument callback or a `UiCallback`. Kind 3 opens the play screen, kind 4 closes the premium
 * screen on back press, and kind 5 resumes splash startup. If a kind is paired with the wrong
 * target type, the cast throws `ClassCastException`.
 */
package app.ads

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.games.GameItem
import app.screen.BaseScreenFragment
import app.screen.SelectedGame
import app.screen.screenCloseJob
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.ironsource.nh
import com.ironsource.sdk.controller.v_2
import kotlinx.coroutines.launch
import org.brameza.defas.screen.games.GamesFragment
import org.brameza.defas.screen.premium.PremiumFragment
import org.brameza.defas.screen.splash.SplashFragment
import org.brameza.defas.R

/** Single-argument callback whose behaviour depends on [kind]. */
class ActionCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> { value as NativeAd; (target as NativeAdManager).nativeAds.add(value); Unit }
        1 -> { value as LoadAdError; (target as (Any?, Any?) -> Any?).invoke(null, false); Unit }
        2 -> { value as LoadAdError; (target as UiCallback).invoke(null, false); Unit }
        3 -> {
            val game = value as GameItem
            val fragment = target as GamesFragment
            // The shared `SelectedGame` holder is filled before navigation starts.
            SelectedGame.game = game
            fragment.findNavController().navigate(R.id.playFragment, null, null)
            Unit
        }
        4 -> {
            val callback = value as OnBackPressedCallback
            if (callback.isEnabled) {
                // Disabling the callback first means a repeated invoke fails the `isEnabled` check
                // and does nothing, and later back presses go to other handlers.
                callback.isEnabled = false
                val fragment: BaseScreenFragment = target as PremiumFragment
                // Only the first back press pops the screen
                if (fragment.navigationLock.compareAndSet(false, true)) {
                    fragment.findNavController().popBackStack()
                    // `navigateOnClose` works as a one-shot flag: it is cleared before navigating,
                    // so the fallback destination opens at most once per setting.
                    if (PremiumFragment.navigateOnClose) {
                        PremiumFragment.navigateOnClose = false
                        fragment.findNavController().navigate(R.id.default_fallback, null, null)
                    }
                }
                // The close job is launched even when another press already holds the navigation
                // lock.
                fragment.lifecycleScope.launch(block = screenCloseJob(fragment))
            }
            Unit
        }
        5 -> { value as Boolean; (target as SplashFragment).continueStartup(); Unit }
        else -> v_2.k(target as v_2, value as nh)
    }
}
