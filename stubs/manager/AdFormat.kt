// Stand-in for CAS's AdFormat.
package manager

enum class AdFormat {
    INTERSTITIAL,
    APP_OPEN,
    NATIVE,
}
