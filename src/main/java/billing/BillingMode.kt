package billing

/** Which purchase path the app uses, chosen once at start-up from the config. */
enum class BillingMode {
    SUB_ADAPTY,
    SUB_INAPP,
    DISABLED
}
