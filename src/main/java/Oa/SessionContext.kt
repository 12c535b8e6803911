package Oa

typealias SessionContext = app.session.SessionContext
