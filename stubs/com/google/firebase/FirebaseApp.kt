// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served here): holds the app's
// context for the other Firebase stand-ins.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        const val DEFAULT_APP_NAME = "[DEFAULT]"
        private val apps = HashMap<String, FirebaseApp>()

        /** Each new application (a new Robolectric run) gets a fresh default app. */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(apps) {
            val current = apps[DEFAULT_APP_NAME]
            if (current != null && current.applicationContext === context.applicationContext) return current
            FirebaseApp(context.applicationContext).also { apps[DEFAULT_APP_NAME] = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = getInstance(DEFAULT_APP_NAME)

        @JvmStatic
        fun getInstance(name: String): FirebaseApp = synchronized(apps) {
            apps[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
        }
    }
}
