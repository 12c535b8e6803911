package app.sign

import app.games.GameItem
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import models.ModInfo

/** The games list's entries, read from the games database, and the game the player shows. */
object GamesState {
    val gameInfoList = mutableListOf<ModInfo>()

    /** The picked game (SelectedGame.game); the player loads its source. */
    var state: GameItem? = null

    /** Reads the games until they are in; the list shows them by their title and picture. */
    fun fetch() {
        if (gameInfoList.isNotEmpty()) return
        FirebaseDatabase.getInstance().getReference("games").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val games = snapshot.children.mapNotNull { it.getValue(GameItem::class.java) }
                gameInfoList.clear()
                games.forEachIndexed { i, game ->
                    gameInfoList += ModInfo(i + 1, game.title, "", game.image, emptyList(), false)
                }
            }

            // The list stays empty: the next start reads again.
            override fun onCancelled(error: DatabaseError) {}
        })
    }
}
