package collectors

import kotlinx.coroutines.flow.FlowCollector
import models.ModInfo
import org.brameza.defas.screen.mod.ModFragment

/** Kind 4: resets the mod screen when its mod [mod] is the one the store reports finished. */
class StateCollector(
    private val kind: Int,
    private val fragment: ModFragment,
    private val mod: ModInfo
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 4 && value == mod) fragment.resetView()
    }
}
