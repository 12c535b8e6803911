// Stand-in for the renamed class io.appmetrica.analytics.impl.Mo. Kind 5 is the
// remote-config step between fetch and activate: it drops the fetch response (Task<Void> of null).
package io.appmetrica.analytics.impl

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class Mo<T>(val kind: Int) : SuccessContinuation<T, Any?> {
    override fun then(result: T): Task<Any?> = Tasks.forResult(null)
}
