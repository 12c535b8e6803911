// Stand-in for Adapty UI's AdaptyUI (io.adapty:android-ui, not served here): a paywall that has a
// view configuration gets one; the stand-in has no paywall, so by default this is never reached.
package com.adapty.ui

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

object AdaptyUI {
    class LocalizedViewConfiguration

    sealed class Action {
        object Close : Action()
    }

    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: ResultCallback<LocalizedViewConfiguration>,
    ) {
        callback.onResult(AdaptyResult.Success(LocalizedViewConfiguration()))
    }
}
