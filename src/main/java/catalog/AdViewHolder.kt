package catalog

import android.view.View
import views.BoundViews
import androidx.recyclerview.widget.RecyclerView

/** The native ad row; [binding] holds its views (b: the card). */
class AdViewHolder(
    val adapter: ModAdapter,
    val binding: BoundViews
) : RecyclerView.ViewHolder(binding.b as View)
