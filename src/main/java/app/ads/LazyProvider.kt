package app.ads

/** A result callback for loads whose outcome nobody waits for: it ignores the result. */
class LazyProvider(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) = Unit
}
