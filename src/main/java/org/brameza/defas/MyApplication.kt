/*
 * The application entry point stores the singleton instance, builds an OpenManager and starts
 * AppMetrica with activity tracking. Only in the app's main process does it then set up auth,
 * Firebase Analytics and a remote config fetch. The fetch is a task chain: load the cached
 * configs, fetch using the stored minimum interval and a fetch-type header, run a success step,
 * activate, then notify a completion listener that also holds the app initializer. Other processes
 * get AppMetrica only.
 */
package org.brameza.defas

import app.support.AppInitializer
import auth.AuthUtils
import config.RemoteConfigProvider
import continuation.FetchContinuation
import executors.DirectExecutor
import fetch.FetchHandler
import listeners.ConfigCompleteListener
import remote.ActivateContinuation
import settings.ConfigSettings
import tasks.SettingsCallable
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.Mo
import kotlinx.coroutines.flow.MutableStateFlow

class MyApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: MyApplication? = null
        val initializedState = MutableStateFlow(false)
        /**
         * Throws NullPointerException if read before onCreate has assigned instance.
         */
        val INSTANCE: MyApplication get() = instance!!
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        OpenManager(this)

        // The API key is read from string resources, so each build flavour can supply its own.
        val config =
            AppMetricaConfig.newConfigBuilder(applicationContext.getString(R.string.app_metrica_key))
                .build()
        AppMetrica.activate(applicationContext, config)
        AppMetrica.enableActivityAutoTracking(this)

        val pid = android.os.Process.myPid()
        val runningActivities =
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        var processName = ""
        // If no process entry matches this pid, processName stays empty and the main-process block
        // below is skipped.
        for (processInfo in runningActivities) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName
                break
            }
        }
        // Firebase and remote config are set up only in the main process
        if (packageName == processName) {
            AuthUtils.initialize(this)
            FirebaseAnalytics.getInstance(this)
            val remoteConfig = RemoteConfigProvider()
            val appInitializer = AppInitializer(this, 0)
            val settings = ConfigSettings(0)
            settings.fetchInterval = 60L
            val defaultConfig = ConfigSettings(0)
            // The default settings get the same 60-second fetch interval before SettingsCallable
            // runs.
            defaultConfig.fetchInterval = settings.fetchInterval

            val configInstance = remoteConfig.getRemoteConfig()
            // Runs asynchronously on the config executor; nothing here waits for it before the
            // fetch chain starts.
            Tasks.call(
                configInstance.executor,
                SettingsCallable(2, configInstance, defaultConfig)
            )

            val instance = remoteConfig.getRemoteConfig()
            val fetchHandler = instance.fetchHandler
            // Falls back to FetchHandler.DEFAULT_FETCH_INTERVAL when no interval has been stored
            // yet.
            val time = fetchHandler.prefs.sharedPreferences.getLong(
                "minimum_fetch_interval_in_seconds",
                FetchHandler.DEFAULT_FETCH_INTERVAL
            )
            // Copies the headers so adding the fetch-type header leaves fetchHandler.headers
            // unchanged.
            val hashMap = HashMap(fetchHandler.headers)
            hashMap["X-Firebase-RC-Fetch-Type"] = "BASE/1"

            val fetchAction = FetchContinuation(fetchHandler, time, hashMap)
            // The fetch runs on the fetch handler's executor only after the cached configs task
            // completes.
            val task = fetchHandler.fetchedConfigs.get().continueWithTask(fetchHandler.executor, fetchAction)

            // onSuccessTask steps run only if the previous task succeeded; a failure skips them
            // and reaches the listener as a failed task.
            val q = task.onSuccessTask(DirectExecutor.INSTANCE, Mo(5))
            val onSuccessTask = q.onSuccessTask(instance.executor, ActivateContinuation(instance))

            // The listener fires on success and on failure alike.
            onSuccessTask.addOnCompleteListener(ConfigCompleteListener(10, remoteConfig, appInitializer))
        }
    }
}
