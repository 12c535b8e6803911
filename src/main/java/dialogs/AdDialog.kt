package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import config.AdConfig
import org.brameza.defas.R

/** Shows the pending ad message from the config instead of an ad. */
class AdDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(AdConfig.pendingAdMessage)
            .setPositiveButton(R.string.ok, null)
            .create()
}
