package app.ads

/** How an app-open ad turn ended. */
enum class AppOpenResult {
    DISMISSED,
    FAILED,
    SKIPPED,
}
