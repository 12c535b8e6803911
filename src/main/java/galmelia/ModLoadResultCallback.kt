package galmelia

import databinding.ModBinding
import model.ModState
import org.brameza.defas.screen.mod.ModFragment

/** The load label's ad step without a reward: whatever its result, the same as after the reward. */
class ModLoadResultCallback(
    private val binding: ModBinding,
    private val fragment: ModFragment,
    private val state: ModState,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) = ModContentRewardCallback(binding, fragment, state)()
}
