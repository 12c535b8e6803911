package app.ads

/**
 * The end of an app-open ad turn (an [AppOpenResult]): frees the controller for the next turn and
 * tells [onFinished] whether an ad was seen to the end.
 */
class AppOpenTurnEnd(
    val kind: Int,
    val controller: AdMobAppOpenController,
    val onFinished: (Any?) -> Any?,
    val activity: Any,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        controller.showing.set(false)
        return onFinished(result == AppOpenResult.DISMISSED)
    }
}
