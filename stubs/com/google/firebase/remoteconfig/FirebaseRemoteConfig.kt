// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not served here).
// Its fetch (fetch.FetchHandler) answers with the defaults file that ships with the app,
// res/xml/remote_config_defaults.xml; activate makes the fetched values the active ones, which the
// getters read. Steps complete through the real com.google.android.gms.tasks API.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import fetch.FetchHandler
import java.util.concurrent.Executor

class FirebaseRemoteConfig private constructor(val app: FirebaseApp) {
    /** The stand-in's work is local and short, so its steps run at once on the calling thread. */
    val executor = Executor { it.run() }
    val fetchHandler = FetchHandler(app.applicationContext, executor)

    @Volatile
    private var active: Map<String, String> = emptyMap()

    /** Completes with true when fetched values replaced different active ones. */
    fun activate(): Task<Boolean> =
        fetchHandler.fetchedConfigs.get().onSuccessTask(executor) { fetched ->
            val changed = fetched != null && fetched != active
            if (fetched != null) active = fetched
            Tasks.forResult(changed)
        }

    fun getString(key: String): String = active[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        /** One instance per default app. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(this) {
            val app = FirebaseApp.getInstance()
            instance?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
