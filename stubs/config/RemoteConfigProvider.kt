// Stand-in for Firebase Remote Config's renamed component (RemoteConfigComponent): hands out the
// remote config of the default app.
package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigProvider {
    fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
