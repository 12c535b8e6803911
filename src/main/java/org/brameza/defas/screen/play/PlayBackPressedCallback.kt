package org.brameza.defas.screen.play

import androidx.activity.OnBackPressedCallback
import app.navigation.ScreenNavigation
import org.brameza.defas.screen.play.PlayFragment

/** A back press on the player leaves it. */
internal class PlayBackPressedCallback(val fragment: PlayFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        ScreenNavigation.controllerOf(fragment).goBack()
    }
}
