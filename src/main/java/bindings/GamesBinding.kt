/*
 * Inflates the games list layout and binds its settings view and its list.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.brameza.defas.R

/** The games list's views (layout fragment_games). */
class GamesBinding(val root: ConstraintLayout, val settings: View, val rec: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater): GamesBinding {
            // With no parent, the root's own layout attributes are ignored, so the caller's
            // container decides them.
            val root = inflater.inflate(R.layout.fragment_games, null, false) as ConstraintLayout
            // Both ids must exist in fragment_games, because the constructor parameters are
            // non-null.
            return GamesBinding(root, root.findViewById(R.id.settings), root.findViewById(R.id.rec))
        }
    }
}
