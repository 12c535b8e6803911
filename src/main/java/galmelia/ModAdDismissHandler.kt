package galmelia

/** Runs [onReady] when the native ad dialog closes (kind 0 after an ad, 1 without one). */
class ModAdDismissHandler(
    private val kind: Int,
    private val onReady: () -> Unit,
) : () -> Unit {
    override fun invoke() = onReady()
}
