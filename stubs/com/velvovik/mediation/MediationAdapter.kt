// Stand-in for CAS's MediationAdapter: one ad network's adapter, its versions, state and error.
package com.velvovik.mediation

import android.content.Context

abstract class MediationAdapter(val net: String) {
    abstract val versionAndVerify: String
    abstract val verifyError: String
    abstract val requiredVersion: String
    abstract val adapterVersion: String
    var state: Int = 0
    var errorMessage: String? = null

    abstract fun prepareSettings(info: MediationInfo)
    abstract fun initMain()

    /** A second process starts the network the same way as the main one. */
    open fun initMainFromSecondProcess(context: Context) = initMain()
}
