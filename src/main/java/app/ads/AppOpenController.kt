package app.ads

/** The app-open ad controller, as OpenManager gets it from [AppOpenAds.controller]. */
interface AppOpenController
