// Stand-in for com.google.firebase.auth.FirebaseAuth: no account service is served here, so every
// sign-in fails; nothing signs a user in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

open class FirebaseAuth(app: FirebaseApp) {
    open fun signInWithEmailAndPassword(email: String, password: String): Task<Any> =
        Tasks.forException(IllegalStateException("Firebase sign-in is not available"))

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseAuth>()

        /** One instance per app. */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(app) { FirebaseAuth(app) }
        }
    }
}
