package Ja

typealias DialogButtonListener = app.dialog.ClickHandler
