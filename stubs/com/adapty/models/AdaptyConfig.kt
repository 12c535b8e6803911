// Stand-in for Adapty's AdaptyConfig and its builder (not served here): with no Adapty servers,
// none of its settings has anything to act on.
package com.adapty.models

class AdaptyConfig private constructor() {
    class Builder(apiKey: String) {
        fun withObserverMode(observerMode: Boolean) = this
        fun withIpAddressCollectionDisabled(disabled: Boolean) = this
        fun withAdIdCollectionDisabled(disabled: Boolean) = this
        fun build() = AdaptyConfig()
    }
}
