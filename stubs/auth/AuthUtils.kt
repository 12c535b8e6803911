// Stand-in for the renamed Firebase start-up helpers (FirebaseApp.initializeApp / getInstance).
package auth

import android.content.Context
import com.google.firebase.FirebaseApp

object AuthUtils {
    fun initialize(context: Context): FirebaseApp = FirebaseApp.initializeApp(context)

    /** The app of that name; null names the default app. */
    fun getApp(name: String?): FirebaseApp = FirebaseApp.getInstance(name ?: FirebaseApp.DEFAULT_APP_NAME)
}
