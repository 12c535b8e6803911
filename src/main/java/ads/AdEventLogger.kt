/*
 * Sends the app's analytics events through a Firebase instance that is created on first use.
 */
package ads

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.brameza.defas.MyApplication

/** Sends the app's events to analytics. */
object AdEventLogger {
    /**
     * This is created on first access, so MyApplication.instance must already be set or the !!
     * throws.
     */
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(MyApplication.instance!!) }

    fun logEvent(bundle: Bundle, name: String) = analytics.logEvent(name, bundle)

    /**
     * The type is appended to the event name, so type "native" gives "ad_load_failed_native".
     */
    fun logLoadFailure(format: String, type: String) =
        logEvent(Bundle().apply { putString("format", format) }, "ad_load_failed_$type")
}
