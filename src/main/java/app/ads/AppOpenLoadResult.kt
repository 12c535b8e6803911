package app.ads

/**
 * The result of the app-open load that [manager] requested for [event]: lets the manager request
 * again, then reports whether an ad was loaded to [callback].
 */
class AppOpenLoadResult(
    val manager: Any,
    val callback: Any,
    val event: Any,
    val kind: Int,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(loaded: Boolean) {
        (manager as NativeAdManager).isLoadRequested = false
        (callback as (Boolean) -> Unit)(loaded)
    }
}
