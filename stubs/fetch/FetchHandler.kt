// Stand-in for Firebase Remote Config's renamed ConfigFetchHandler with its metadata and cache
// clients. No config server is served here: a fetch reads the defaults file that ships with the app
// (res/xml/remote_config_defaults.xml, Firebase's <defaultsMap><entry><key/><value/></entry> form).
package fetch

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import settings.ConfigSettings
import java.util.concurrent.Executor

class FetchHandler(private val context: Context, val executor: Executor) {
    val prefs = ConfigMetadataClient(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE))
    val headers: Map<String, String> = emptyMap()
    val fetchedConfigs = ConfigCacheClient()

    /** Keeps [cached] while it is younger than [minimumIntervalSeconds]; otherwise fetches. */
    fun fetch(cached: Map<String, String>?, minimumIntervalSeconds: Long): Task<Map<String, String>> {
        val now = System.currentTimeMillis()
        val lastFetch = prefs.sharedPreferences.getLong("last_fetch_time_in_millis", 0L)
        if (cached != null && now - lastFetch < minimumIntervalSeconds * 1000) return Tasks.forResult(cached)
        val values = readDefaults()
        fetchedConfigs.put(values)
        prefs.sharedPreferences.edit().putLong("last_fetch_time_in_millis", now).apply()
        return Tasks.forResult(values)
    }

    private fun readDefaults(): Map<String, String> {
        val values = HashMap<String, String>()
        val id = context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName)
        if (id == 0) return values
        val parser = context.resources.getXml(id)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    // An entry with a key but no value is stored here as an empty string, whereas
                    // Firebase's own defaults parser skips such an entry and logs a warning, so
                    // `getString` would fall back to its default instead.
                    if (parser.name == "entry" && key != null) values[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        parser.close()
        return values
    }

    companion object {
        /** Twelve hours, as in Firebase. */
        const val DEFAULT_FETCH_INTERVAL = 43200L
    }
}

class ConfigMetadataClient(val sharedPreferences: SharedPreferences) {
    fun setConfigSettings(settings: ConfigSettings) {
        sharedPreferences.edit().putLong("minimum_fetch_interval_in_seconds", settings.fetchInterval).apply()
    }
}

/** The last fetched values, in memory. */
class ConfigCacheClient {
    @Volatile
    private var values: Map<String, String>? = null

    fun get(): Task<Map<String, String>?> = Tasks.forResult(values)

    fun put(fetched: Map<String, String>) {
        values = fetched
    }
}
