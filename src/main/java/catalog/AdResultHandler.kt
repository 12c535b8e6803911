/*
 * Handles the results of three ad flows, chosen by kind, and receives whether the load succeeded
 * and the loaded ad object. Kind 0 fills a catalog ad row: it collapses the row when no ad
 * arrived, and otherwise sizes and colors the card and binds the native ad's assets into the ad
 * view. Kinds 1 and 2 set a caller-owned flag, then either run the pending action at once or show
 * a native ad dialog given a FragmentAction that wraps it. What target, source and callback must
 * be depends on kind.
 */
package catalog

import actions.FragmentAction
import app.dialog.NativeAdDialogs
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import config.AppConfig
import kotlin.jvm.internal.Ref
import org.brameza.defas.screen.install.InstallDialog
import org.brameza.defas.screen.mod.ModFragment

class AdResultHandler(
    val target: Any,
    val source: Any,
    val callback: Any,
    val kind: Int
) : (Boolean, Any?) -> Unit {

    /**
     * The casts below throw ClassCastException if the arguments don't match kind. For kind 0,
     * ModAdapter passes the same AdViewHolder as target and source, and itself as callback.
     */
    override fun invoke(success: Boolean, ad: Any?) {
        when (kind) {
            0 -> { /* native ad */
                val self = target as AdViewHolder
                // A null ad hides the card and also gives it 0 by 0 layout params, so the row
                // takes no space in the list instead of leaving a gap.
                if (ad == null) {
                    (self.binding.b as MaterialCardView).visibility = View.GONE
                    (self.binding.b as MaterialCardView).layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                } else {
                    (self.binding.b as MaterialCardView).visibility = View.VISIBLE
                    val holder = source as AdViewHolder
                    (holder.binding.g as MaterialCardView).radius = 0f
                    val cardBinding = holder.binding
                    (cardBinding.g as MaterialCardView).setCardBackgroundColor(
                        (callback as ModAdapter).cardColor
                    )
                    val p = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val context = (cardBinding.b as MaterialCardView).context
                    // Converts 10 dp to pixels for the gap under the card: at a density of 2.75
                    // this is 27.5, which toInt truncates to 27 px.
                    val dp = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        context.resources.displayMetrics
                    ).toInt()
                    p.setMargins(0, 0, 0, dp)
                    (self.binding.b as MaterialCardView).layoutParams = p
                    // A non-null ad that is not a NativeAd leaves the card visible but hides the
                    // ad view inside it.
                    val nativeAd = ad as? NativeAd
                    val adView = cardBinding.h_3 as NativeAdView
                    if (nativeAd != null) {
                        val headline = cardBinding.f as TextView
                        // Each asset view is registered with the NativeAdView before setNativeAd
                        // is called below, which is the order the ads SDK expects.
                        adView.headlineView = headline
                        val body = cardBinding.d as TextView
                        adView.bodyView = body
                        val cta = cardBinding.e as MaterialButton
                        adView.callToActionView = cta
                        val icon = cardBinding.c as ShapeableImageView
                        adView.iconView = icon
                        headline.text = nativeAd.headline
                        // Body, call to action and icon are each optional in the ad. A missing one
                        // is hidden rather than left showing a previous ad's content in a recycled
                        // row.
                        if (nativeAd.body == null) {
                            body.visibility = View.GONE
                        } else {
                            body.visibility = View.VISIBLE
                            body.text = nativeAd.body
                        }
                        if (nativeAd.callToAction == null) {
                            cta.visibility = View.GONE
                        } else {
                            cta.visibility = View.VISIBLE
                            cta.text = nativeAd.callToAction
                        }
                        if (nativeAd.icon == null) {
                            icon.visibility = View.GONE
                        } else {
                            icon.setImageDrawable(nativeAd.icon?.drawable)
                            icon.visibility = View.VISIBLE
                        }
                        adView.setNativeAd(nativeAd)
                    } else {
                        adView.visibility = View.GONE
                    }
                }
            }
            1 -> { /* install ad */
                val f = target as Ref.BooleanRef
                // The flag is set before branching, so it is true whether the action runs now or
                // after the dialog.
                f.element = true
                val onAction = callback as FragmentAction
                // With ads turned off or a failed load, the action runs at once and no dialog
                // appears.
                if (!AppConfig.adsEnabled || !success) {
                    onAction.invoke()
                } else {
                    val dialog = source as InstallDialog
                    NativeAdDialogs.showNativeAdDialog(
                        dialog.requireActivity(),
                        ad as? NativeAd,
                        FragmentAction(dialog, onAction, 1)
                    )
                }
            }
            else -> { /* mod view ad */
                val f = target as Ref.BooleanRef
                f.element = true
                @Suppress("UNCHECKED_CAST")
                val onAction = callback as ((Boolean?) -> Unit)
                // Unlike kind 1, this callback receives the success value. It is false on a failed
                // load and may be true when ads are simply disabled.
                if (!AppConfig.adsEnabled || !success) {
                    onAction(success)
                } else {
                    val modFragment = source as ModFragment
                    NativeAdDialogs.showNativeAdDialog(
                        modFragment.requireActivity(),
                        ad as? NativeAd,
                        FragmentAction(modFragment, onAction, 2)
                    )
                }
            }
        }
    }

}
