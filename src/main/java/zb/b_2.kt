package zb

/** How an app-open ad turn ended. */
enum class b_2 {
    DISMISSED,
    FAILED,
    SKIPPED,
}
