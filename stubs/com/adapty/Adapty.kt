// Stand-in for the Adapty SDK (io.adapty:android-sdk), which is not served here. Without the
// Adapty servers there is no paywall configured and the profile has no access level: the user is
// not premium. Results arrive through the given callbacks, as the real SDK delivers them.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

object Adapty {
    /** No servers to reach: activation keeps nothing. */
    fun activate(context: Context, config: AdaptyConfig) {}

    /** The profile never changes here, so the listener is never called. */
    fun setOnProfileUpdatedListener(listener: OnProfileUpdatedListener?) {}

    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        callback.onResult(AdaptyResult.Success(AdaptyProfile(emptyMap())))
    }

    fun getPaywall(
        placementId: String,
        locale: String?,
        loadTimeout: TimeInterval,
        callback: ResultCallback<AdaptyPaywall>,
    ) {
        callback.onResult(AdaptyResult.Error(AdaptyError("No paywall for placement $placementId")))
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        callback.onResult(AdaptyResult.Success(emptyList()))
    }
}
