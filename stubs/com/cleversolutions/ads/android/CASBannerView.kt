// Stand-in for CAS's banner view (com.cleversolutions.ads.android.CASBannerView); g() is its destroy.
package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class CASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Destroys the banner: its content is dropped and the view hidden. */
    fun g() {
        removeAllViews()
        visibility = View.GONE
    }
}
