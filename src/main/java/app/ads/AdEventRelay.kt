package app.ads

import android.app.Activity
import app.dialog.LifecycleEvent

/**
 * Follows one app-open ad showing: while it is on screen the manager is presenting; when it
 * closes (true) or fails to show (false) the caller's callback hears of it.
 */
class AdEventRelay(
    val manager: NativeAdManager,
    val event: LifecycleEvent,
    val callback: (Boolean) -> Unit,
    val activity: Activity,
    val kind: Int,
) {
    fun onShown() {
        manager.isPresenting = true
    }

    fun onClosed() {
        manager.isPresenting = false
        callback(true)
    }

    fun onShowFailed(message: String) {
        manager.isPresenting = false
        callback(false)
    }
}
