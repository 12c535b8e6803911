/*
 * Writes debug messages to Logcat under the tag AppLog.
 */
package app.core

import android.util.Log

object AppLog {
    fun log(message: String) {
        Log.d("AppLog", message)
    }
}
