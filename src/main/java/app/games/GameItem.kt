package app.games

/** A game as the games database holds it; the player shows its [source][DatabaseGame.source]. */
typealias GameItem = org.brameza.defas.firebase.model.DatabaseGame
