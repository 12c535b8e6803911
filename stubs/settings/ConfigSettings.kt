// Stand-in for Firebase Remote Config's renamed FirebaseRemoteConfigSettings (merged with its
// builder; kind 0 is the settings).
package settings

import fetch.FetchHandler

class ConfigSettings(val kind: Int) {
    /** Minimum seconds between two fetches. */
    var fetchInterval: Long = FetchHandler.DEFAULT_FETCH_INTERVAL
}
