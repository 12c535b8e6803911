// Stand-in for the CAS mediation manager. No mediation network is reachable here: it finishes
// its start-up with no networks (the consent flow is not needed), holds no app-open ad, and reports
// every app-open load and show as failed, all on the main thread as the SDK does.
package com.velvovik.internal.impl

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import app.ads.AdEventRelay
import app.ads.AppOpenLoader
import c4.i
import com.velvovik.internal.services.CoreServices
import core.SdkCore
import java.lang.ref.WeakReference

class MediationManagerImpl(initializer: SdkInitializer) : i {
    var isInitialized = false
        private set
    val initListeners = ArrayList<AppOpenLoader>()
    private val result = SdkCore(true, null, this)

    override val c: Any? = null
    override var f: AdEventRelay? = null

    init {
        CoreServices.managers[initializer.casId] = WeakReference(this)
        initializer.initListener?.let { initListeners.add(it) }
        val consentFlow = initializer.consentSettings
        main {
            consentFlow?.c?.invoke(CONSENT_NOT_REQUIRED)
            isInitialized = true
            val listeners = initListeners.toList()
            initListeners.clear()
            listeners.forEach { it.onInitialized(result) }
        }
    }

    fun getInitializationResult() = result

    override fun f(activity: Activity) {
        val relay = f
        main { relay?.onShowFailed("No ad loaded") }
    }

    override fun b(app: Application, callback: (Boolean) -> Unit) {
        main { callback(false) }
    }

    private fun main(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        const val CONSENT_NOT_REQUIRED = 4
    }
}
