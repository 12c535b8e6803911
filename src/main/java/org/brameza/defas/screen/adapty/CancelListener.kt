package org.brameza.defas.screen.adapty

import android.content.DialogInterface

/** The paywall's error dialog, cancelled: it only closes. */
class CancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
