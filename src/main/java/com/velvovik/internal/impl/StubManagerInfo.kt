/*
 * A ManagerInfo that does nothing: it returns only its id, answers false to every status and
 * format query, and ignores interstitial and app-open preparation, so the given callbacks and
 * relays are never invoked.
 */
package com.velvovik.internal.impl

import app.ads.AdEventRelay
import app.ads.InterstitialCallback
import androidx.fragment.app.FragmentActivity
import manager.AdFormat
import manager.ManagerInfo

class StubManagerInfo(@JvmField val managerId: String) : ManagerInfo {

    override fun managerId(): String {
        return managerId
    }

    override fun isInitialized(): Boolean {
        return false
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun isBidding(): Boolean {
        return false
    }

    override fun supportsFormat(format: AdFormat): Boolean {
        return false
    }

    override fun prepareInterstitial(activity: FragmentActivity, callback: InterstitialCallback) {

    }

    override fun prepareAppOpen(activity: FragmentActivity, relay: AdEventRelay) {

    }

}
