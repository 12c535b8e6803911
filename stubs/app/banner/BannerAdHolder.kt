// Stand-in for the CAS AdMob banner agent (app.banner.BannerAdHolder): the banner's container and
// ad view, and the listener that hears the banner's events.
package app.banner

import android.view.View
import android.view.ViewGroup

open class BannerAdHolder(val viewState: ViewState, val listener: Listener) {
    class ViewState(var container: ViewGroup?, var adView: View?)

    interface Listener {
        fun onAdFailedToLoad(code: Int, message: String)
        fun onAdClosed()
        fun onAdLoaded()
        fun onAdImpression()
        fun onAdOpened()
        fun onAdClicked()
    }
}
