// Stand-in for io.appmetrica.analytics.AppMetricaConfig (AppMetrica is not served here).
package io.appmetrica.analytics

// Nothing is sent anywhere, so the key is not kept.
class AppMetricaConfig private constructor() {
    class Builder internal constructor(apiKey: String) {
        fun build() = AppMetricaConfig()
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
