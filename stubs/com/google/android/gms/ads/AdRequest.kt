// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        /** The SDK's code for "the server had no ad to give". */
        const val ERROR_CODE_NO_FILL = 3
    }
}
