// Stand-in for a renamed Firebase Remote Config callable. Kind 2 stores the config
// settings (setConfigSettingsAsync's body).
package tasks

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import settings.ConfigSettings
import java.util.concurrent.Callable

class SettingsCallable(
    val kind: Int,
    val remoteConfig: FirebaseRemoteConfig,
    val settings: ConfigSettings
) : Callable<Any?> {
    override fun call(): Any? {
        remoteConfig.fetchHandler.prefs.setConfigSettings(settings)
        return null
    }
}
