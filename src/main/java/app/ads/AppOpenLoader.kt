package app.ads

import core.SdkCore

/** Hears when the mediation SDK has initialized. */
interface AppOpenLoader {
    fun onInitialized(result: SdkCore)
}
