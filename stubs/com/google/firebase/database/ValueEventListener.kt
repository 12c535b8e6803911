// Stand-ins for Firebase Realtime Database's ValueEventListener and DatabaseError (not served here).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor()
