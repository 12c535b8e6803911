/*
 * Shows mod pictures, one row for each url in a mutable list. Each row is an ImageView, and
 * Picasso fills it asynchronously, showing a placeholder until the image arrives.
 */
package details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import org.brameza.defas.R

/** The mod screen's pictures, one per page, loaded by Picasso from [urls]. */
class ModAdapter : RecyclerView.Adapter<ModAdapter.PictureHolder>() {
    /**
     * Callers edit this list directly and must notify the adapter themselves, because nothing here
     * reports changes.
     */
    val urls: MutableList<String> = mutableListOf()
    val items get() = urls

    class PictureHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder =
        PictureHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mod_image, parent, false) as ImageView
        )

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        /**
         * The position indexes urls directly, so the list must not shrink between the count and
         * the bind.
         */
        Picasso.get().load(urls[position]).placeholder(R.drawable.mod_placeholder).into(holder.image)
    }

    override fun getItemCount(): Int = urls.size
}
