package galmelia

import org.brameza.defas.screen.mod.ModFragment

/** After the rewarded ad of the install label (kind 2): opens the install dialog. */
class ModRewardCallback(
    private val fragment: ModFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = ModResultHandler(fragment, if (kind == 2) 1 else 0)(null)
}
