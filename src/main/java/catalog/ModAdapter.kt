/*
 * Drives the catalog RecyclerView, which mixes mod rows, a redirect link row and native ad rows.
 * With ads enabled, items holds both Mod objects and Int ad indices, and each position maps
 * straight to items. With ads off and a redirect URL set, a link row is inserted at position 2 and
 * later mod rows read items one index back. getItemViewType picks the row kind, onCreateViewHolder
 * inflates and checks the matching layout, and onBindViewHolder binds a mod, wires the link row,
 * or asks the consent manager for a native ad that AdResultHandler applies to the row.
 */
package catalog

import app.dialog.ConsentManager
import app.dialog.LifecycleEvent
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import views.BoundViews
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import config.AppConfig
import entity.Mod
import rows.RowHandler
import views.ViewLookup
import org.brameza.defas.R

class ModAdapter(
    context: Context,
    val listener: CatalogCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Handed to every ModViewHolder created while it is set; may be null.
     */
    var binding: RowHandler? = null
    val items = ArrayList<Any>()
    /**
     * Resolved once from the constructor's context; AdResultHandler reads it to paint each ad
     * card.
     */
    val cardColor = ContextCompat.getColor(context, R.color.ad_card_background)

    // Without ads, a redirect link adds its row at position 2 once two mods come before it.
    override fun getItemCount(): Int =
        items.size + if (!AppConfig.adsEnabled && !AppConfig.redirectUrl.isNullOrEmpty() && items.size >= 2) 1 else 0

    // 0: mod row, 1: redirect link row, 2: native ad row
    override fun getItemViewType(position: Int): Int {
        // Example with ads off and a link set: items of size 5 give 6 rows, position 2 is the link
        // row, and positions 0, 1 and 3 to 5 are mods. With ads on, items is indexed directly, so
        // it needs an entry for every position.
        return when {
            AppConfig.adsEnabled -> {
                if (items[position] !is Mod) 2 else 0
            }
            // Position 2 only exists when items has at least two entries, which matches the
            // condition in getItemCount.
            !AppConfig.redirectUrl.isNullOrEmpty() -> {
                if (position == 2) 1 else 0
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        if (AppConfig.adsEnabled) {
            if (getItemViewType(pos) == 2) {
                val adHolder = holder as AdViewHolder
                val adManager = ConsentManager.getInstance()
                val adapter = adHolder.adapter
                // The stored Int is the ad index passed to loadNativeAd. The handler gets the
                // holder as both target and source, and the adapter for cardColor.
                val adIndex = adapter.items[pos] as Int
                val adBinding = adHolder.binding
                val context = (adBinding.b as MaterialCardView).context
                adManager.loadNativeAd(
                    LifecycleEvent.NATIVE,
                    adIndex,
                    context,
                    listOf(adBinding),
                    AdResultHandler(adHolder, adHolder, adapter, 0)
                )
            } else {
                (holder as ModViewHolder).bind(pos)
            }
        } else if (getItemViewType(pos) == 0) {
            // With a link set, position 3 binds items[2] while positions 0 and 1 bind items[0] and
            // items[1]; without a link, positions match items.
            if (!AppConfig.redirectUrl.isNullOrEmpty()) {
                // Rows after the redirect link row are shifted by one.
                if (pos != 0 && pos != 1) {
                    (holder as ModViewHolder).bind(pos - 1)
                } else {
                    (holder as ModViewHolder).bind(pos)
                }
            } else {
                (holder as ModViewHolder).bind(pos)
            }
        } else {
            val actionHolder = holder as ActionViewHolder
            val actionBinding = actionHolder.binding
            val adapter = actionHolder.adapter
            (actionBinding.title as TextView).setOnClickListener(RedirectClickListener(adapter, 0))
            val containerListener = RedirectClickListener(adapter, 1)
            (actionBinding.container as ConstraintLayout).setOnClickListener(containerListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_redirect, parent, false)
                ActionViewHolder(this, v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false)
                // missingId is advanced before each lookup, so when the chain stops it names the
                // first view not found in item_ad.
                var missingId = R.id.ad_app_icon
                val adIcon = ViewLookup.findChildViewById(R.id.ad_app_icon, v) as ShapeableImageView?
                if (adIcon != null) {
                    missingId = R.id.ad_body
                    val adBody = ViewLookup.findChildViewById(R.id.ad_body, v) as TextView?
                    if (adBody != null) {
                        missingId = R.id.ad_call_to_action
                        val adCta = ViewLookup.findChildViewById(R.id.ad_call_to_action, v) as MaterialButton?
                        if (adCta != null) {
                            missingId = R.id.ad_headline
                            val adHeadline = ViewLookup.findChildViewById(R.id.ad_headline, v) as TextView?
                            if (adHeadline != null) {
                                missingId = R.id.ad_advertiser
                                // The advertiser view and the barrier are only checked for
                                // presence; neither is kept in BoundViews.
                                if (ViewLookup.findChildViewById(R.id.ad_advertiser, v) as TextView? != null) {
                                    missingId = R.id.barrier
                                    if (ViewLookup.findChildViewById(R.id.barrier, v) as Barrier? != null) {
                                        val cardAd = v as MaterialCardView
                                        missingId = R.id.native_ad_view
                                        val adNative = ViewLookup.findChildViewById(R.id.native_ad_view, v) as NativeAdView?
                                        if (adNative != null) {
                                            return AdViewHolder(
                                                this,
                                                BoundViews(cardAd, adIcon, adBody, adCta, adHeadline, cardAd, adNative)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; the exception names that view's
                // resource.
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false)
                // Mod rows receive the adapter's current binding, which may be null.
                ModViewHolder(this, v, binding)
            }
        }
    }
}
