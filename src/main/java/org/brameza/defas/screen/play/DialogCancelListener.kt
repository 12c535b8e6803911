package org.brameza.defas.screen.play

import android.content.DialogInterface
import app.navigation.ScreenNavigation
import org.brameza.defas.screen.play.PlayFragment

/** The player's no-game dialog, cancelled: leaves the player as its button does. */
internal class DialogCancelListener(val fragment: PlayFragment, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        ScreenNavigation.controllerOf(fragment).goBack()
    }
}
