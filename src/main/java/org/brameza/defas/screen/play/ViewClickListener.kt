package org.brameza.defas.screen.play

import android.view.View
import app.navigation.ScreenNavigation
import org.brameza.defas.screen.play.PlayFragment

/** The player's back button (kind 3): leaves the player. */
internal class ViewClickListener(val fragment: PlayFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ScreenNavigation.controllerOf(fragment).goBack()
    }
}
