package ec

/** The app-open ad source; [d] loads and holds the ad. */
class a_2(@JvmField val d: ac.f_2)
