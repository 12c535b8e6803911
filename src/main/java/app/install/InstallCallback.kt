package app.install

import android.view.View
import androidx.appcompat.app.AlertDialog
import org.brameza.defas.screen.install.InstallDialog

/** Kind 0: takes the install dialog's cover down and closes its alert. */
class InstallCallback(
    private val dialog: InstallDialog,
    private val alert: AlertDialog,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        dialog.binding.loadingCover.visibility = View.GONE
        dialog.binding.loadingProgress.visibility = View.GONE
        alert.dismiss()
    }
}
