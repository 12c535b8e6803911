package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import models.ModInfo
import org.brameza.defas.R

/**
 * Rows of names (games in the games list, a mod's files in the install dialog). A tap marks its
 * row as picked, then tells [onItemClick] and [onClick].
 */
class GamesAdapter(
    items: List<Any> = emptyList(),
    private val onClick: ((ModInfo, Int) -> Unit)? = null
) : RecyclerView.Adapter<GamesAdapter.RowHolder>() {
    val items: MutableList<Any> = items.toMutableList()
    var onItemClick: ((Any?, Int, View?) -> Unit)? = null
    /** The picked row, or -1 before any tap. */
    var picked = -1

    class RowHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_row, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = (item as? ModInfo)?.name ?: item.toString()
        holder.title.isActivated = position == picked
        holder.title.setOnClickListener { view ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = picked
            picked = index
            if (previous >= 0 && previous != index) notifyItemChanged(previous)
            onItemClick?.invoke(items[index], index, view)
            onClick?.invoke(items[index] as ModInfo, index)
        }
    }

    override fun getItemCount(): Int = items.size
}
