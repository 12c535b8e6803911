package app.ads

/** Receives the events of a mediated interstitial. */
interface InterstitialCallback
