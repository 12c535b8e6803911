package app.ads

import app.premium.PremiumState
import config.AppConfig

/** Holds the process's app-open controller. */
object AppOpenAds {
    private val controller = AdMobAppOpenController()

    /** The controller, its on/off flag taken from the settings now: ads on and not premium. */
    @JvmStatic
    fun controller(): AdMobAppOpenController {
        controller.enabled = AppConfig.adsEnabled && PremiumState.isPremium != true
        return controller
    }
}
