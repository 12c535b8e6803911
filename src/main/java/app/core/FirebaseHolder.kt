package app.core

import auth.AuthUtils
import com.google.firebase.auth.FirebaseAuth

object FirebaseHolder {
    /** The default app's auth; read after MyApplication has initialized Firebase. */
    var auth: FirebaseAuth
        get() = authOverride ?: FirebaseAuth.getInstance(AuthUtils.getApp(null))
        set(value) { authOverride = value }
    private var authOverride: FirebaseAuth? = null
}
