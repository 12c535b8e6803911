// Stand-in for Adapty's AdaptyConfig and its builder (not served here).
package com.adapty.models

class AdaptyConfig private constructor(
    val apiKey: String,
    val observerMode: Boolean,
    val ipAddressCollectionDisabled: Boolean,
    val adIdCollectionDisabled: Boolean,
) {
    class Builder(private val apiKey: String) {
        private var observerMode = false
        private var ipDisabled = false
        private var adIdDisabled = false

        fun withObserverMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun withIpAddressCollectionDisabled(disabled: Boolean) = apply { ipDisabled = disabled }
        fun withAdIdCollectionDisabled(disabled: Boolean) = apply { adIdDisabled = disabled }
        fun build() = AdaptyConfig(apiKey, observerMode, ipDisabled, adIdDisabled)
    }
}
