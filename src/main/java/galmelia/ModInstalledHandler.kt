package galmelia

import kotlinx.coroutines.flow.update
import org.brameza.defas.screen.mod.ModFragment

/** Puts the download's progress (bytes done, total) into the fragment's progressState. */
class ModInstalledHandler(
    private val fragment: ModFragment,
    private val continuation: Any?,
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(done: Long, total: Long) {
        // Reports run on their own coroutines and may arrive out of order: a smaller count of the
        // same download never replaces a larger one.
        fragment.progressState.update { old -> if (old.second == total && old.first > done) old else Pair(done, total) }
    }
}
