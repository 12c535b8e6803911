package catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a mod row's button (kind 0) or picture (kind 1): the row's owner gets the mod's index. */
class ClickListener(
    val holder: ModViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // Past the redirect row at position 2, a row shows the item before it (ModAdapter).
        val index = if (position > 2 && holder.adapter.getItemViewType(2) == 1) position - 1 else position
        holder.owner?.invoke(index)
    }
}
