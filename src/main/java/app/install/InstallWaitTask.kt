package app.install

import app.state.InstallState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.brameza.defas.screen.install.InstallDialog

/** Waits until the install is no longer under way, then runs [callback] unless already closed. */
fun InstallWaitTask(
    dialog: InstallDialog,
    isClosed: Ref.BooleanRef,
    callback: () -> Unit,
    continuation: Any?
): suspend CoroutineScope.() -> Unit = {
    InstallState.isAvailable.first { !it }
    if (!isClosed.element) {
        isClosed.element = true
        callback()
    }
}
