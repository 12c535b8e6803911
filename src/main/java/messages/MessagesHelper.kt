/*
 * Builds short Snackbars, which the caller must still show.
 */
package messages

import android.view.View
import com.google.android.material.snackbar.Snackbar

object MessagesHelper {
    fun make(view: View, text: CharSequence): Snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
}
