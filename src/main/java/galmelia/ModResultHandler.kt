package galmelia

import android.view.View
import org.brameza.defas.screen.install.InstallDialog
import org.brameza.defas.screen.mod.ModFragment
import session.ActionFlags

/** Continues a flow after its ad step: 0 resumes the download, any other kind opens the install dialog. */
class ModResultHandler(
    private val fragment: ModFragment,
    private val kind: Int, // 0 = download, 1 = install dialog
) : (Any?) -> Unit {
    /**
     * The result is ignored; only kind picks the branch.
     */
    override fun invoke(result: Any?) {
        run {
            if (kind == 0) {
                // Clears the pending flag before resuming, so the download check runs as a fresh
                // action.
                ActionFlags.pending = false
                fragment.verifyHandler(fragment.downloadState.value, fragment.requireActivity())
                return@run
            }

            // The overlay from the button click is hidden before the install dialog appears.
            fragment.binding.loadingOverlay.visibility = View.GONE
            fragment.binding.loadingIndicator.visibility = View.GONE

            InstallDialog(fragment.installListener).show(
                fragment.parentFragmentManager,
                "show_install_dialog",
            )
        }
    }
}
