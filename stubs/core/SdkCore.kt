// Stand-in for CAS's SDK core (core.SdkCore), merged with its initialization result: built from
// a context it is the core; built from (ready, error, manager) it is the result an init listener gets.
package core

import android.content.Context
import com.velvovik.internal.impl.InvalidAdapter
import com.velvovik.mediation.MediationAdapter

class SdkCore private constructor(private val appContext: Context?, val manager: Any?) {
    constructor(context: Context) : this(context, null)

    /** The listener reads only the manager; readiness and error have no reader here. */
    constructor(ready: Boolean, error: String?, manager: Any?) : this(null, manager)

    val context: Context get() = appContext!!

    companion object {
        /** No network adapter is bundled with the stand-in: each name gets the invalid adapter. */
        fun getAdapter(network: String): MediationAdapter = InvalidAdapter(network, "$network adapter not found")
    }
}
