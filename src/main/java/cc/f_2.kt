package cc

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The AdMob app-open controller: [a] holds the ad source, [b] whether app-open ads are on, [c]
 * whether one is being loaded or shown right now.
 */
class f_2(@JvmField val a: ec.a_2 = ec.a_2(ac.f_2())) : a_2 {
    @JvmField
    var b: Boolean? = null

    @JvmField
    val c = AtomicBoolean(false)
}
