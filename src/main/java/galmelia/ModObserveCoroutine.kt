package galmelia

import org.brameza.defas.screen.mod.ModFragment

/** Feeds download progress into the fragment's views. */
internal suspend fun ModFragment.modObserve() {
    // Suspends while progress is collected, so it is launched in its own job.
    progressState.collect(ModStateCollector(this, 1))
}
