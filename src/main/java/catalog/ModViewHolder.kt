/*
 * Binds one catalog mod row. It resolves the row's button, image and name views once when the
 * holder is created. Then, on each bind, it fills them from the Mod at the given items index,
 * attaches click listeners, loads the image with Picasso and styles the details button by billing
 * state and ad setting.
 */
package catalog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import billing.BillingState
import binding.ModItemBinding
import com.squareup.picasso.Picasso
import config.AppConfig
import entity.Mod
import rows.RowHandler
import views.ViewLookup
import org.brameza.defas.R

class ModViewHolder(
    val adapter: ModAdapter,
    view: View,
    val owner: RowHandler?
) : RecyclerView.ViewHolder(view) {

    // Looks up the row's child views and reports the first one that is missing.
    val rowBinding: ModItemBinding = run {
        // missingId is moved to each ID just before its lookup, so a throw names the first absent
        // view. Any such failure happens during construction, before bind can run.
        var missingId = R.id.btn_details
        val button = ViewLookup.findChildViewById(R.id.btn_details, view) as Button?
        if (button != null) {
            missingId = R.id.iv_mod_image
            val image = ViewLookup.findChildViewById(R.id.iv_mod_image, view) as ImageView?
            if (image != null) {
                missingId = R.id.tv_mod_name
                val name = ViewLookup.findChildViewById(R.id.tv_mod_name, view) as TextView?
                if (name != null) {
                    return@run ModItemBinding(view as ConstraintLayout, button, image, name)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * position is an index into adapter.items, already shifted past the link row by ModAdapter.
     */
    fun bind(position: Int) {
        val binding = rowBinding
        // Listeners are set again on every bind, replacing those from the row's previous use.
        binding.actionButton.setOnClickListener(ClickListener(this, 0))
        val imageListener = ClickListener(this, 1)
        val modImage = binding.modImage
        modImage.setOnClickListener(imageListener)

        // Throws ClassCastException if the entry at position is not a Mod.
        val mod = adapter.items[position] as Mod
        binding.modName.text = mod.name

        val url = mod.imageUrl
        // An empty URL goes to Picasso as null: it cancels the row's earlier load and shows the
        // placeholder, so a recycled row keeps no other mod's picture.
        Picasso.get().load(url.ifEmpty { null }).placeholder(R.drawable.mod_placeholder).into(modImage)

        val root = binding.root
        val modDetails = binding.actionButton
        // The premium and fallback labels apply only with ads off; with ads on, every mod gets the
        // default color. The fallback and default branches share the same text rule and differ
        // only in background color.
        when {
            BillingState.isAllowed(mod) && !AppConfig.adsEnabled -> {
                modDetails.setBackgroundColor(ContextCompat.getColor(root.context, R.color.label_billing))
                modDetails.text = root.context.getString(R.string.mod_label_premium)
            }
            BillingState.isAllowedFallback(mod) && !AppConfig.adsEnabled -> {
                modDetails.setBackgroundColor(ContextCompat.getColor(root.context, R.color.label_billing))
                modDetails.text =
                    if (mod.tags.isNotEmpty()) root.context.getString(R.string.mod_label_tags)
                    else root.context.getString(R.string.mod_label_default)
            }
            else -> {
                modDetails.setBackgroundColor(ContextCompat.getColor(root.context, R.color.label_default))
                modDetails.text =
                    if (mod.tags.isNotEmpty()) root.context.getString(R.string.mod_label_tags)
                    else root.context.getString(R.string.mod_label_default)
            }
        }
    }

}
