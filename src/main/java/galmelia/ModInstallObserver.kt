package galmelia

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.brameza.defas.screen.mod.ModFragment

/**
 * Follows the download result once per screen view: first ModStateCollector kind 0 (error
 * message, rating count), then observeState, whose res_installed label is the one that stays.
 */
internal fun ModFragment.observeInstall() {
    if (downloadState.subscriptionCount.value > 0) return
    viewLifecycleOwner.lifecycleScope.launch { downloadState.collect(ModStateCollector(this@observeInstall, 0)) }
    viewLifecycleOwner.lifecycleScope.launch { observeState() }
}
