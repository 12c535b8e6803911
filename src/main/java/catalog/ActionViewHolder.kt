package catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.brameza.defas.R

/** The redirect row: its link [Binding.title] inside the row [Binding.container]. */
class ActionViewHolder(
    val adapter: ModAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val binding = Binding(view.findViewById(R.id.title), view)

    class Binding(val title: View, val container: View)
}
