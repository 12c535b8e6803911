/*
 * Inflates the mod screen's layout and binds every view the screen uses, with the banner panel and
 * its card wrapped in their own BannerBinding. The getters that follow the constructor give other
 * code's names for these views, so either name reaches the same view object.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.brameza.defas.R

/** The mod screen's views (layout fragment_mod). */
class ModBinding(
    val root: View,
    val backBtn: View,
    val title: TextView,
    val setPro: View,
    val tvMode: TextView,
    val recImages: RecyclerView,
    val radius: View,
    val next: View,
    val tvDesc: TextView,
    val progressBar: ProgressBar,
    val tvProgress: TextView,
    val tvApply: Button,
    val cBanner: BannerBinding,
    val adView: View,
    val openBg: View,
    val progress: View
) {
    // The galmelia files' names for the same views.
    val loadingOverlay get() = openBg
    val loadingIndicator get() = progress
    val actionButton get() = tvApply
    val progressText get() = tvProgress
    val modsList get() = recImages
    /**
     * Returns the whole banner binding rather than a view; closePanel returns the panel view
     * itself.
     */
    val nativeAdContainer get() = cBanner
    val footer get() = adView
    val closePanel get() = cBanner.root

    companion object {
        fun inflate(inflater: LayoutInflater): ModBinding {
            // The layout is inflated with no parent, which leaves the root's layout attributes to
            // the container the caller attaches it to.
            val root = inflater.inflate(R.layout.fragment_mod, null, false)
            // The arguments follow the constructor's order exactly. The card is looked up from
            // root, not from the cBanner panel, so any view with that id in the layout is bound as
            // the card.
            return ModBinding(
                root,
                root.findViewById(R.id.backBtn),
                root.findViewById(R.id.title),
                root.findViewById(R.id.setPro),
                root.findViewById(R.id.tvMode),
                root.findViewById(R.id.recImages),
                root.findViewById(R.id.radius),
                root.findViewById(R.id.next),
                root.findViewById(R.id.tvDesc),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.tvProgress),
                root.findViewById(R.id.tvApply),
                BannerBinding(root.findViewById(R.id.cBanner), root.findViewById(R.id.card)),
                root.findViewById(R.id.adView),
                root.findViewById(R.id.openBg),
                root.findViewById(R.id.progress)
            )
        }
    }
}
