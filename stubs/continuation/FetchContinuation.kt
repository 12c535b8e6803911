// Stand-in for Firebase Remote Config's renamed fetch step (fetchIfCacheExpiredAndNotThrottled):
// given the stored configs, fetches unless they are younger than the minimum interval. The headers
// would go to the config server, which is not served here.
package continuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import fetch.FetchHandler

class FetchContinuation(
    val handler: FetchHandler,
    val minimumIntervalSeconds: Long,
    val headers: Map<String, String>
) : Continuation<Map<String, String>?, Task<Map<String, String>>> {
    override fun then(task: Task<Map<String, String>?>): Task<Map<String, String>> =
        handler.fetch(if (task.isSuccessful) task.result else null, minimumIntervalSeconds)
}
