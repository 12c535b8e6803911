/*
 * Routes one click listener to one of four actions chosen at construction. Kind 0 closes a dialog
 * and runs a callback. Kind 1 starts install tasks on an InstallDialog. Kind 2 closes a dialog and
 * navigates back from a PlayFragment. Any other kind forwards the clicked view to N7_2.a. The
 * fields are typed Any, so each branch casts them to the types its action expects, and a
 * mismatched kind and argument pair fails with a ClassCastException only when the click happens.
 */
package app.dialog

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import app.install.InstallCallback
import app.install.InstallWaitTask
import app.install.InstallWatchTask
import app.navigation.ScreenNavigation
import app.settings.AppSettings
import app.state.InstallState

import com.inmobi.media.N7_2
import com.inmobi.media.m7

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import org.brameza.defas.screen.install.InstallDialog
import org.brameza.defas.screen.play.PlayFragment

// kind selects which click action runs; dialog and target hold that action's objects
class ClickHandler : View.OnClickListener {
    val kind: Int
    val dialog: Any
    val target: Any

    constructor(kind: Int, dialog: Any, target: Any) {
        this.kind = kind
        this.dialog = dialog
        this.target = target
    }

    /**
     * Kind 1 constructor; the install dialog is stored in target and the AlertDialog in dialog,
     * the reverse of the parameter order.
     */
    constructor(dialog: InstallDialog, alertDialog: AlertDialog) {
        kind = 1
        this.target = dialog
        this.dialog = alertDialog
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (dialog as AlertDialog).dismiss()
                (target as () -> Unit)()
            }

            1 -> {
                // Clicks do nothing unless InstallState.isAvailable is true at click time.
                if (InstallState.isAvailable.value) {
                    val installDialog = target as InstallDialog
                    installDialog.binding.loadingCover.visibility = View.VISIBLE
                    installDialog.binding.loadingProgress.visibility = View.VISIBLE

                    val callback = InstallCallback(installDialog, dialog as AlertDialog, 0)
                    val isClosed = Ref.BooleanRef()
                    // Any earlier wait job is cancelled before the new one is stored, so repeated
                    // clicks leave only the latest wait task tracked in job.
                    installDialog.job?.cancel()
                    installDialog.job = installDialog.viewLifecycleOwner.lifecycleScope.launch(
                        block = InstallWaitTask(installDialog, isClosed, callback, null)
                    )

                    // The watch task shares isClosed and callback with the wait task, but it is
                    // not stored in job, so a later click does not cancel it here.
                    if (AppSettings.installWatchEnabled) {
                        val completionCallback = Ref.ObjectRef<Any?>()
                        installDialog.viewLifecycleOwner.lifecycleScope.launch(
                            block = InstallWatchTask(completionCallback, isClosed, installDialog, callback, null)
                        )
                    }
                }
            }

            2 -> {
                (dialog as AlertDialog).dismiss()
                ScreenNavigation.controllerOf(target as PlayFragment).goBack()
            }

            else -> {
                N7_2.a(dialog as N7_2, target as m7, view)
            }
        }
    }
}
