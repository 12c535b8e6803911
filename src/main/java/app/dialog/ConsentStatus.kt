package app.dialog

/** The user's answer to the ad consent question. */
enum class ConsentStatus {
    GRANTED,
    DENIED,
}
