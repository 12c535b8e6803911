package listeners

import app.support.AppInitializer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import config.AppConfig
import config.RemoteConfigProvider

/**
 * Kind 10 ends the remote-config start-up: on a successful fetch and activation it copies the
 * active values into [AppConfig] (after a failure the values already there stay), then runs
 * [initializer].
 */
class ConfigCompleteListener(
    val kind: Int,
    val provider: RemoteConfigProvider,
    val initializer: AppInitializer
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val remoteConfig = provider.getRemoteConfig()
            AppConfig.adsEnabled = remoteConfig.getBoolean("ads_enabled")
            AppConfig.redirectUrl = remoteConfig.getString("redirect_url")
            AppConfig.fallbackUrl = remoteConfig.getString("fallback_url")
            AppConfig.useAdapty = remoteConfig.getBoolean("use_adapty")
            AppConfig.inAppProductId = remoteConfig.getString("in_app_product_id")
            AppConfig.fallbackEnabled = remoteConfig.getBoolean("fallback_enabled")
            AppConfig.pendingAdMessage = remoteConfig.getString("pending_ad_message")
            AppConfig.installWatchEnabled = remoteConfig.getBoolean("install_watch_enabled")
            AppConfig.isAdHiddenFromUsers = remoteConfig.getBoolean("ad_hidden_from_users")
        }
        initializer()
    }
}
