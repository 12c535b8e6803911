// Stand-in for CAS's mediation manager description (manager.ManagerInfo).
package manager

import androidx.fragment.app.FragmentActivity
import app.ads.AdEventRelay
import app.ads.InterstitialCallback

interface ManagerInfo {
    fun managerId(): String
    fun isInitialized(): Boolean
    fun isSupported(): Boolean
    fun isBidding(): Boolean
    fun supportsFormat(format: AdFormat): Boolean
    fun prepareInterstitial(activity: FragmentActivity, callback: InterstitialCallback)
    fun prepareAppOpen(activity: FragmentActivity, relay: AdEventRelay)
}
