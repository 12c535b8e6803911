// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the ad events a loader reports.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdClosed() {}
    open fun onAdLoaded() {}
    open fun onAdImpression() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
}
