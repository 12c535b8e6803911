// Stand-in for CAS's CoreServices: the SDK core per process, the debug switch, and the managers
// built so far by CAS id.
package com.velvovik.internal.services

import android.content.Context
import com.velvovik.internal.impl.MediationManagerImpl
import core.SdkCore
import java.lang.ref.WeakReference

object CoreServices {
    private var core: SdkCore? = null
    var debugMode = false
    val managers = HashMap<String, WeakReference<MediationManagerImpl>>()

    fun getCore(context: Context): SdkCore =
        core ?: SdkCore(context.applicationContext).also { core = it }
}
