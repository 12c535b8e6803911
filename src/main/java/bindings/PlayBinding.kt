/*
 * Inflates the player layout with no parent, then looks up its web view and back button by id and
 * keeps them with the root in one holder.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import org.brameza.defas.R

/** The game player's views (layout fragment_play). */
class PlayBinding(val rootLayout: ConstraintLayout, val gameWebView: WebView, val backButton: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): PlayBinding {
            // Inflated detached, so the caller must attach the root itself; the cast fails if the
            // layout's root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_play, null, false) as ConstraintLayout
            return PlayBinding(root, root.findViewById(R.id.gameWebView), root.findViewById(R.id.backButton))
        }
    }
}
