package app.install

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.brameza.defas.screen.install.InstallDialog

/**
 * Watches the install dialog: once its dialog is gone (e.g. closed by the system) the cover
 * callback runs unless already closed; [closedBy] records which watcher closed it.
 */
fun InstallWatchTask(
    closedBy: Ref.ObjectRef<Any?>,
    isClosed: Ref.BooleanRef,
    dialog: InstallDialog,
    callback: () -> Unit,
    continuation: Any?
): suspend CoroutineScope.() -> Unit = {
    while (!isClosed.element && dialog.dialog?.isShowing == true) delay(500)
    if (!isClosed.element) {
        isClosed.element = true
        closedBy.element = dialog
        callback()
    }
}
