package org.brameza.defas.screen.adapty

import android.content.DialogInterface

/** The paywall's error dialog, OK: closes it. */
class PositiveListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
