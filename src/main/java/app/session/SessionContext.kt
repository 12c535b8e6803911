package app.session

import bindings.PlayBinding
import androidx.fragment.app.Fragment
import app.premium.PremiumState
import config.AppConfig
import kotlin.jvm.internal.Ref

/**
 * A value computed on demand, by [kind]: 0 whether ads are shown (the target is unused), 3 the
 * flag held by a BooleanRef target, 4 the play screen's binding inflated for a Fragment target.
 */
class SessionContext(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> AppConfig.adsEnabled && PremiumState.isPremium != true
        3 -> (target as Ref.BooleanRef).element
        else -> PlayBinding.inflate((target as Fragment).layoutInflater)
    }
}
