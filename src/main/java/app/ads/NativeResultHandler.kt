package app.ads

/**
 * Receives an activity-ad load as (ad, loaded). Kind 0 reports (loaded, ad) to a ModAdCallback;
 * kind 1 (the start ad) does the same for its caller and, after a loaded ad, makes the manager
 * skip the next start-ad request.
 */
class NativeResultHandler(
    val kind: Int,
    val manager: NativeAdManager,
    val callback: Any,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(ad: Any?, loaded: Any?): Any? {
        val shown = loaded == true && ad != null
        if (kind == 0) {
            (callback as (Boolean, Any?) -> Unit)(shown, ad)
        } else {
            if (shown) manager.isFirstCall = false
            (callback as (Any?, Any?) -> Any?)(shown, ad)
        }
        return Unit
    }
}
