package config

/**
 * The app's settings, copied from remote config by ConfigCompleteListener. The config objects
 * named elsewhere (ads.AdConfig, config.AdConfig, app.settings.AppSettings, ...) are this one object.
 */
object AppConfig {
    /** Ads shown to users who are not premium. */
    var adsEnabled = false
    var redirectUrl: String? = null
    var fallbackUrl: String? = null
    var useAdapty = false
    var inAppProductId = ""
    var fallbackEnabled = false
    var pendingAdMessage: String? = null
    var installWatchEnabled = false
    var isAdHiddenFromUsers = false

    val isEnabled get() = adsEnabled
    val nativeAdsEnabled get() = adsEnabled
    val premium get() = adsEnabled
    val subscriptionSku get() = inAppProductId
}
