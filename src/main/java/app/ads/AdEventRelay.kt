package app.ads

import android.app.Activity
import app.dialog.LifecycleEvent

/** Follows one app-open ad showing: when it fails to show, the caller's callback hears false. */
class AdEventRelay(
    val manager: NativeAdManager,
    event: LifecycleEvent,
    val callback: (Boolean) -> Unit,
    activity: Activity,
    kind: Int,
) {
    fun onShowFailed(message: String) {
        manager.isPresenting = false
        callback(false)
    }
}
