package actions

/**
 * What a screen does after its ad: kind 1 runs the () -> Unit [action], kind 2 passes true to the
 * (Boolean?) -> Unit [action]. [target] is the screen the action belongs to.
 */
class FragmentAction(
    val target: Any,
    val action: Any,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 1) (action as () -> Unit)() else (action as (Boolean?) -> Unit)(true)
    }
}
