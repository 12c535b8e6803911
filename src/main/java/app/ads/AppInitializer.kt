package app.ads

import app.setup.InitCallback

/** Listens for the end of the SDK's consent flow, then lets the app's start-up go on. */
class AppInitializer(
    val initCallback: InitCallback,
    val kind: Int,
) : (Int) -> Unit {
    override fun invoke(consentStatus: Int) {
        initCallback.invoke()
    }
}
