// Stand-in for Google Mobile Ads' NativeAd. The stand-in AdLoader never delivers one; a test
// builds one with the assets it needs.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.ResponseInfo

open class NativeAd(
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val icon: Image? = null,
    val mediaContent: MediaContent? = null,
    val responseInfo: ResponseInfo? = null,
) {
    open fun destroy() {}

    open class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
