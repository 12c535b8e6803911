// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which is not
// served here. The database is the JSON tree of the app's asset "firebase_database.json"; a read
// answers on the main thread, as the real SDK does.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import org.json.JSONObject

class FirebaseDatabase private constructor(private val app: FirebaseApp) {

    fun getReference(path: String) = DatabaseReference(this, path.trim('/').split('/').filter { it.isNotEmpty() })

    internal fun read(segments: List<String>, listener: ValueEventListener) {
        val main = Handler(Looper.getMainLooper())
        val node = try {
            val text = app.applicationContext.assets.open(DATA_FILE).bufferedReader().use { it.readText() }
            segments.fold<String, Any?>(JSONObject(text)) { parent, key -> (parent as? JSONObject)?.opt(key) }
        } catch (e: Exception) {
            main.post { listener.onCancelled(DatabaseError()) }
            return
        }
        main.post { listener.onDataChange(DataSnapshot(node)) }
    }

    companion object {
        private const val DATA_FILE = "firebase_database.json"

        @JvmStatic
        fun getInstance() = FirebaseDatabase(FirebaseApp.getInstance())
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val segments: List<String>) {
    fun addListenerForSingleValueEvent(listener: ValueEventListener) = db.read(segments, listener)
}
