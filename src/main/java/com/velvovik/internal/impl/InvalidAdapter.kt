/*
 * A placeholder mediation adapter for a network that cannot be used: its version getters return
 * "Invalid" or empty text, preparing settings does nothing, and initMain always throws an
 * AdapterException.
 */
package com.velvovik.internal.impl

import errors.AdapterException
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationInfo

class InvalidAdapter(net: String, message: String) : MediationAdapter(net) {
    override val versionAndVerify: String
        get() = "Invalid"
    override val verifyError: String
        get() = "Invalid"
    override val requiredVersion: String
        get() = ""
    override val adapterVersion: String
        get() = "Invalid"

     override fun prepareSettings(info: MediationInfo) { }
     override fun initMain() {
        throw AdapterException("Invalid", 0)
    }
    init {
        // Construction sets state to 52 and stores the caller's message as errorMessage.
        state = 52
        errorMessage = message
    }
}
