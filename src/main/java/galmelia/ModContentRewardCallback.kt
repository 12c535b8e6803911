package galmelia

import android.view.View
import databinding.ModBinding
import model.ModState
import org.brameza.defas.screen.mod.ModFragment

/** After the rewarded ad of the load label: the mod is finished, so its screen starts over. */
class ModContentRewardCallback(
    private val binding: ModBinding,
    private val fragment: ModFragment,
    private val state: ModState,
) : () -> Unit {
    override fun invoke() {
        binding.loadingOverlay.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE
        fragment.viewModel.store.flow.value = state
    }
}
