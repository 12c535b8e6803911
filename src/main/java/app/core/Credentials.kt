package app.core

/** The stored account that signs in once the app is initialized; empty until one is stored. */
object Credentials {
    var login = ""
    var password = ""
}
