// Stand-in for CAS's native ad (com.velvovik.sdk.nativead.NativeAd2).
package com.velvovik.sdk.nativead

import android.view.View

abstract class NativeAd2 {
    /** Called with the ad's view once it has been on screen for a while. */
    abstract fun registerPendingView(view: View)
}
