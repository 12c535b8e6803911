package galmelia

import ads.AdsProvider
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.mod.ModFragment

/** Waits up to 10 s (100 × 100 ms) for the ad result; on timeout cancels loading and continues. */
internal suspend fun ModFragment.modTimeout(
    ticks: Ref.IntRef, resolved: Ref.BooleanRef, onTimeout: () -> Unit,
) {
    // ticks is shared, so a partly used counter shortens the wait, e.g. starting at 40 leaves 6 s.
    while (ticks.element < 100 && !resolved.element) {
        ticks.element++
        delay(timeMillis = 100)
    }

    // The flag is checked again because the loop also ends when ticks reaches 100.
    if (!resolved.element) {
        loadJob?.cancel()
        AdsProvider.get().cancelLoading()
        onTimeout()
    }
}
