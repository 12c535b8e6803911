/*
 * Robolectric tests of the games list and the game player, reached by tapping the catalog's info
 * text after ScreenTestBase.start(). Tapping a row puts that game into ModState and opens the mod
 * screen. ActionCallback(games, 3) is invoked directly with a GameItem: a source opens the player,
 * and a blank source shows the no-game dialog.
 */
package org.brameza.defas.screen.games

import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ads.ActionCallback
import app.games.GameItem
import org.brameza.defas.R
import org.brameza.defas.screen.ScreenTestBase
import org.brameza.defas.screen.play.PlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.ModState

@RunWith(RobolectricTestRunner::class)
class GamesTest : ScreenTestBase() {
    /** Opens the games list by the catalog's games link. */
    private fun openGames(): GamesFragment {
        // start() waits for billing, then infoText leads to the games list; shown() infers
        // GamesFragment from the return type.
        start().first.binding.infoText.performClick()
        return shown()
    }

    @Test
    fun listOpensTheModScreenWithTheTappedGame() {
        val games = openGames()
        val rows = games.requireView().findViewById<RecyclerView>(R.id.rec)
        // Exactly two rows are expected, each a TextView, in the order asserted below.
        idleUntil("the rows") { rows.childCount == 2 }
        assertEquals(listOf("Tap Race", "Guess the Number"), (0..1).map { (rows.getChildAt(it) as TextView).text.toString() })
        rows.getChildAt(1).performClick()
        arriveAt(games.findNavController(), R.id.modFragment)
        assertEquals("Guess the Number", ModState.selectedMod!!.name)
    }

    @Test
    fun playerLoadsThePageWithTheGamesSourceAndGoesBack() {
        val games = openGames()
        // The relative source path resolves against the assets base URL checked below and is
        // loaded inside an iframe.
        ActionCallback(games, 3)(GameItem("Tap Race", "games/tap_race.html"))
        val play = shown<PlayFragment>().binding.value
        val page = shadowOf(play.gameWebView).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", page.baseUrl)
        assertTrue(page.data, page.data.contains("<iframe src=\"games/tap_race.html\""))
        play.backButton.performClick()
        arriveAt(games.findNavController(), R.id.gamesFragment)
    }

    @Test
    fun blankSourceShowsTheDialogWhoseButtonGoesBack() {
        val games = openGames()
        // A source of a single space counts as blank: no player opens and the dialog appears
        // instead.
        ActionCallback(games, 3)(GameItem("No source", " "))
        idleUntil("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(games.getString(R.string.no_game_message), dialog.findViewById<TextView>(R.id.dialog_text).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_ok).performClick()
        // The OK button both dismisses the dialog and returns to the games list.
        assertFalse(dialog.isShowing)
        arriveAt(games.findNavController(), R.id.gamesFragment)
    }
}
