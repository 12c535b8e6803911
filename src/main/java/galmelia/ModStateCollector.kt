/*
 * Collects values from two mod-screen flows, with kind choosing the handling. For kind 0, a
 * download result: null shows an error message and 0 is ignored. Any other value restores the
 * action button as a download button and, on every second such result, opens the rating screen.
 * For kind 1, a pair of progress values: it goes to updateProgress and starts install observation
 * once both halves are equal.
 */
package galmelia

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import messages.MessagesHelper
import navigation.NavigationHelper
import org.brameza.defas.R
import org.brameza.defas.screen.mod.ModFragment

class ModStateCollector(
    private val fragment: ModFragment,
    private val kind: Int, // 0 = download result, 1 = download progress
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            when (value) {
                null -> {
                    MessagesHelper.make(
                        fragment.binding.root, fragment.getString(R.string.something_went_wrong_msg)
                    ).show()
                }
                // A value of 0 causes neither the message nor any view change.
                0 -> Unit
                else -> {
                    with(fragment.binding) {
                        actionButton.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                        progressText.visibility = View.INVISIBLE
                        loadingOverlay.visibility = View.GONE
                        loadingIndicator.visibility = View.GONE
                    }

                    fragment.binding.actionButton.text = fragment.getString(R.string.download)
                    // The counter is kept in NavigationHelper, not the fragment. If it is 1 before
                    // this line it becomes 2 and the rating screen opens; at 2 it becomes 3 and
                    // nothing opens.
                    NavigationHelper.actionCount++

                    if (NavigationHelper.actionCount % 2 == 0) {
                        NavigationHelper.navController(fragment).navigate(R.id.action_mod_to_rating, null, null)
                    }
                }
            }
            return
        }

        // kind == 1 — download progress
        @Suppress("UNCHECKED_CAST")
        val progress = value as Pair<Long, Long>
        // Skips (0, 0). Since its halves are equal, it would otherwise count as finished and start
        // install observation.
        if (progress != Pair(0L, 0L)) {
            fragment.updateProgress(progress)

            if (progress.first == progress.second) {
                fragment.observeInstall()
            }
        }
    }
}
