/*
 * Wraps an install dialog view that is already inflated. It looks up the title text, list,
 * progress bars, next button and loading cover by id once, so callers can reach them as fields.
 */
package layouts

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.brameza.defas.R

/** The install dialog's views (layout install). */
class InstallBinding(
    val root: View,
    val tvMates: TextView,
    val rec: RecyclerView,
    val progressBar: ProgressBar,
    val btnNext: Button,
    val loadingCover: View,
    val loadingProgress: ProgressBar
) {
    companion object {
        /**
         * The root comes from elsewhere; an id missing from its layout makes this call throw,
         * since every field is non-null.
         */
        fun bind(root: View) = InstallBinding(
            root,
            root.findViewById(R.id.tvMates),
            root.findViewById(R.id.rec),
            root.findViewById(R.id.progressBar),
            root.findViewById(R.id.btnNext),
            root.findViewById(R.id.loadingCover),
            root.findViewById(R.id.loadingProgress)
        )
    }
}
