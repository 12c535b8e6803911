package app.ads

/** The app-open ad source; [loader] loads and holds the ad. */
class AppOpenAdSource(@JvmField val loader: AppOpenAdLoader)
