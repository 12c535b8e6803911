package settings

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

object SettingsNavigator {
    /** Opens the system's security settings (e.g. to allow installs from this app). */
    fun openSecuritySettings(fragment: Fragment) =
        fragment.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
}
