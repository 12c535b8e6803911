package catalog

import android.view.View
import androidx.appcompat.widget.m1_2
import androidx.recyclerview.widget.RecyclerView

/** The native ad row; [binding] holds its views (b: the card). */
class AdViewHolder(
    val adapter: ModAdapter,
    val binding: m1_2
) : RecyclerView.ViewHolder(binding.b as View)
