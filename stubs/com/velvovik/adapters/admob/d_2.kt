// Stand-in for the CAS AdMob native agent (com.velvovik.adapters.admob.d_2): s is its ad.
package com.velvovik.adapters.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

open class d_2 {
    var s: NativeAd? = null
    var creativeId: String? = null
        private set

    fun setCreativeIdentifier(id: String?) {
        creativeId = id
    }

    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
