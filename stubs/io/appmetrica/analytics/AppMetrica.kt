// Stand-in for io.appmetrica.analytics.AppMetrica: activation is only logged, nothing is sent.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import android.util.Log

object AppMetrica {
    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        Log.d("AppMetrica", "activated (stand-in)")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {}
}
