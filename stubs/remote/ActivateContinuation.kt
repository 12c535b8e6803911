// Stand-in for Firebase Remote Config's renamed activate step of fetchAndActivate.
package remote

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ActivateContinuation(val remoteConfig: FirebaseRemoteConfig) : SuccessContinuation<Any?, Boolean> {
    override fun then(result: Any?): Task<Boolean> = remoteConfig.activate()
}
