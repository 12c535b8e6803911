package j1

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

object LocaleCompat {
    fun getLocales(configuration: Configuration): LocaleListCompat = ConfigurationCompat.getLocales(configuration)
}
