/*
 * Holds the catalog's views; overlay and progressBar give other code's names for openBg and
 * progress.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The catalog layout's views, bound by CatalogFragment.onCreateView. */
class CatalogBinding(
    val root: ConstraintLayout,
    val openBg: View,
    val progress: ProgressBar,
    val loading: ProgressBar,
    val list: RecyclerView,
    val premiumButton: ImageView,
    val infoText: TextView
) {
    /**
     * NativeAdCallback hides this cover, along with progressBar, before it navigates to the mod
     * screen.
     */
    val overlay get() = openBg
    val progressBar get() = progress
}
