// Stand-in for the CAS manager builder (com.velvovik.internal.impl.g_2): c CAS id, b init listener,
// f consent flow, d ad-type mask; a(app) builds the manager through the SDK's SdkInitializer.
package com.velvovik.internal.impl

import Aa.m_2
import app.ads.AppOpenLoader
import org.brameza.defas.MyApplication

class g_2 {
    var c: String = ""
    var b: AppOpenLoader? = null
    var f: m_2? = null
    var d: Int = 0

    fun a(app: MyApplication) {
        val initializer = SdkInitializer()
        initializer.casId = c
        initializer.initListener = b
        initializer.consentSettings = f
        initializer.initialize(app)
    }
}
