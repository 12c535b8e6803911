package state

object AppFlags {
    /** True while the paywall screen is being shown. */
    var paywallActive = false
}
