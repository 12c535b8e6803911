package app.ads

/**
 * Passes a native-ad result (shown, ad) on to the caller's callback. Kind 0 serves a fresh load,
 * 1 and 2 the cache.
 */
class ResultForwarder(
    val callback: (Any?, Any?) -> Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(shown: Any?, ad: Any?): Any? = callback(shown, ad)
}
