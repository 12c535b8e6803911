package app.ads

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The AdMob app-open controller: [adSource] holds the ad source, [enabled] whether app-open ads
 * are on, [showing] whether one is being loaded or shown right now.
 */
class AdMobAppOpenController(
    @JvmField val adSource: AppOpenAdSource = AppOpenAdSource(AppOpenAdLoader()),
) {
    @JvmField
    var enabled: Boolean? = null

    @JvmField
    val showing = AtomicBoolean(false)
}
