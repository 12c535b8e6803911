package Na

typealias GamesState = app.sign.GamesState
