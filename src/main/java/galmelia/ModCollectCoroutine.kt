package galmelia

import collectors.StateCollector
import model.ModState
import org.brameza.defas.screen.mod.ModFragment

/** Collects the view model's state flow for [state]; never returns normally. */
internal suspend fun ModFragment.modCollect(state: ModState) {
    // Suspends for as long as the collection runs; cancel the caller to stop.
    viewModel.store.flow.collect(StateCollector(4, this, state))
}
