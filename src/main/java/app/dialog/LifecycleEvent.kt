package app.dialog

/** The placement an ad is requested for. */
enum class LifecycleEvent {
    ON_START,
    NATIVE,
    DETAILS_BANNER,
    REWARDED_ON_ACTION,
    REWARDED_ON_SHOW_CONTENT,
}
