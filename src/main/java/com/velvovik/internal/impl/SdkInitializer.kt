/*
 * Starts the SDK for the application, running ad setup only in the app's main process. A secondary
 * process turns off debug mode, tries the Yandex adapter's second-process setup and stops. In the
 * main process, the core is stored and casId is checked. An empty casId either throws or reports a
 * stub result to initListener. Otherwise the call reuses a manager already registered for that
 * casId or creates a new MediationManagerImpl from this object. casId and initListener must
 * therefore be set before initialize is called.
 */
package com.velvovik.internal.impl

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import app.ads.AppOpenLoader
import app.json.ConsentSettings
import core.SdkCore
import com.velvovik.internal.services.CoreServices
import org.brameza.defas.MyApplication
import T9.ErrorLogger

class SdkInitializer {
    @JvmField
    var core: SdkCore? = null
    @JvmField
    val instances = HashMap<Any, Any>()
    @JvmField
    var initListener: AppOpenLoader? = null
    @JvmField
    var consentSettings: ConsentSettings? = null

    @JvmField
    var casId: String = ""
    @JvmField
    var logLevel: Int = 7

    fun initialize(context: MyApplication) {
        val core = CoreServices.getCore(context)
        val deviceContext = core.context

        // Check main process.
        // The second process we can create sometimes for support third party libraries such as Yandex App Metric.
        // The Code in Application.onCreate() method runs for each process but Ads Code must be called
        // from the Main UI Process.
        val isMainProcess = try {
            val activityManager = deviceContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val pid = Process.myPid()
            // The match is by pid and then by process name. The `!= false` makes a missing process
            // list or a missing pid entry count as the main process, so only a confirmed name
            // mismatch returns false.
            activityManager?.runningAppProcesses?.firstOrNull { processInfo ->
                processInfo.pid == pid
            }?.let { processInfo ->
                deviceContext.applicationInfo.processName == processInfo.processName
            } != false
        } catch (t: Throwable) {
            // If the check fails, the process is treated as the main one so setup still goes
            // ahead.
            ErrorLogger.logError(t, "Check main process error:: ", t)
            true
        }

        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!\n" +
                        "The second process could be created by services such as Yandex App Metric.\n" +
                        "The code in the Application.onCreate() method runs for each processes.\n" +
                        "Make sure the third party libraries is initialized in the main process only."
            )

            CoreServices.debugMode = false
            // Any failure in the Yandex setup is ignored, because this process returns either way.
            try {
                SdkCore.getAdapter("Yandex").initMainFromSecondProcess(deviceContext)
            } catch (ignored: Throwable) {
            }
            return
        }

        // core is stored only in the main process.
        this.core = core
        if (casId.isEmpty()) {
            Log.e(
                "CAS.AI",
                "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
            )
            // Without a listener an empty casId is fatal. With one, the listener gets an SdkCore
            // built from false, "Not registered ID" and a StubManagerInfo.
            if (initListener == null) {
                throw RuntimeException(
                    "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                )
            }
            val stubManager = StubManagerInfo("Invalid")
            initListener?.onInitialized(SdkCore(false, "Not registered ID", stubManager))
        } else {
            // An entry whose get() returns null counts as absent, so a new manager is created.
            val manager = CoreServices.managers[casId]?.get()
            if (manager != null) {
                if (CoreServices.debugMode) {
                    Log.d("CAS.AI", "MediationManager with ID $casId already initialized")
                }
                val listener = initListener
                if (listener != null) {
                    // A manager that has already finished hands its result to the listener at
                    // once; otherwise the listener is queued in initListeners.
                    if (manager.isInitialized) {
                        listener.onInitialized(manager.getInitializationResult())
                    } else {
                        manager.initListeners.add(listener)
                    }
                }
            } else {
                // The new manager is not kept here; it is built from this initializer's fields.
                MediationManagerImpl(this)
            }
        }
    }
}
