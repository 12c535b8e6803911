/*
 * Suspends for five seconds, then hides the progress bar and shows the button, whose click
 * (ClickHandler kind 0) dismisses the dialog and runs the dismiss callback.
 */
package app.dialog

import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.delay

class DelayedButtonReveal(
    private val button: Button,
    private val progressBar: ProgressBar,
    private val dialog: AlertDialog,
    private val dismiss: () -> Unit
) {
    suspend operator fun invoke() {
        delay(5000L)
        button.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        button.setOnClickListener(ClickHandler(0, dialog, dismiss))
    }
}
