package app.screen

import app.games.GameItem
import app.sign.GamesState

/** The game picked for the player, kept in [GamesState.state]. */
object SelectedGame {
    var game: GameItem?
        get() = GamesState.state
        set(value) {
            GamesState.state = value
        }
}
