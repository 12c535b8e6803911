package qb

import app.premium.PremiumState
import cc.a_2
import cc.f_2
import config.AppConfig

/** Holds the process's app-open controller. */
object v_2 {
    private val controller = f_2()

    /** The controller, its on/off flag taken from the settings now: ads on and not premium. */
    @JvmStatic
    fun i(): a_2 {
        controller.b = AppConfig.adsEnabled && PremiumState.isPremium != true
        return controller
    }
}
