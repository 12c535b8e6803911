// Stand-in for CAS's error logger (T9.ErrorLogger).
package T9

import android.util.Log

object ErrorLogger {
    fun logError(error: Throwable, message: String, cause: Throwable?) {
        Log.e("CAS.AI", message + error, cause)
    }
}
