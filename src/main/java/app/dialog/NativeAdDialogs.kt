/*
 * Builds and shows a dialog around a large native ad layout. When a NativeAd is given, its
 * headline, body, call-to-action, icon and media views are filled from it; with no ad, all of them
 * are hidden behind a cover. In both cases a main-dispatcher coroutine runs DelayedButtonReveal,
 * which after five seconds replaces the close-cover progress bar with the close button. Clicking
 * that button dismisses the dialog and calls onDismiss.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.ui.DialogBuilder

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.brameza.defas.R

object NativeAdDialogs {

    fun showNativeAdDialog(
        context: FragmentActivity,
        ad: NativeAd?,
        onDismiss: () -> Unit
    ) {
        val inflater = context.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_large_native, null)
        val builder = DialogBuilder(context).withView(dialogView)
        // Not cancelable, so the back key and outside touches do not close the dialog; the delayed
        // close button does.
        builder.params.cancelable = false
        val dialog = builder.create()
        val adHeadline = dialogView.findViewById<TextView>(R.id.ad_headline)
        val adBody = dialogView.findViewById<TextView>(R.id.ad_body)
        val adCallToAction = dialogView.findViewById<Button>(R.id.ad_call_to_action)
        val adIcon = dialogView.findViewById<ShapeableImageView>(R.id.ad_icon)
        val adMedia = dialogView.findViewById<MediaView>(R.id.ad_media)
        val adAdvertiser = dialogView.findViewById<TextView>(R.id.ad_advertiser)
        val adCover = dialogView.findViewById<View>(R.id.ad_cover)
        val dialogCloseCover = dialogView.findViewById<Button>(R.id.dialog_close_cover)
        val dialogCloseCoverProgress =
            dialogView.findViewById<ProgressBar>(R.id.dialog_close_cover_progress)
        val nativeAdView = dialogView.findViewById<NativeAdView>(R.id.dialog_nativead_view)
        // With no ad, every ad view is hidden and the cover is shown. The close button is
        // INVISIBLE rather than GONE, so it keeps its layout space until DelayedButtonReveal makes
        // it VISIBLE.
        if (ad == null) {
            adHeadline.visibility = View.GONE
            adBody.visibility = View.GONE
            adCallToAction.visibility = View.GONE
            adIcon.visibility = View.GONE
            adMedia.visibility = View.GONE
            adAdvertiser.visibility = View.GONE
            adCover.visibility = View.VISIBLE
            dialogCloseCover.visibility = View.INVISIBLE
            dialogCloseCoverProgress.visibility = View.VISIBLE
        } else {
            // The asset views are registered with the NativeAdView before setNativeAd is called at
            // the end of this branch, so the ad view knows which child holds each asset.
            nativeAdView.mediaView = adMedia
            nativeAdView.headlineView = adHeadline
            nativeAdView.bodyView = adBody
            nativeAdView.callToActionView = adCallToAction
            nativeAdView.iconView = adIcon
            // The headline is hidden when null or empty, but unlike body and call-to-action it is
            // never set back to VISIBLE, so otherwise it keeps the visibility the layout gives it.
            if (ad.headline.isNullOrEmpty()) {
                adHeadline.visibility = View.GONE
            } else {
                adHeadline.text = ad.headline
            }
            ad.mediaContent?.let { adMedia.setMediaContent(it) }
            if (ad.body.isNullOrEmpty()) {
                adBody.visibility = View.GONE
            } else {
                adBody.visibility = View.VISIBLE
                adBody.text = ad.body
            }
            if (ad.callToAction.isNullOrEmpty()) {
                adCallToAction.visibility = View.GONE
            } else {
                adCallToAction.visibility = View.VISIBLE
                adCallToAction.text = ad.callToAction
            }
            if (ad.icon == null) {
                adIcon.visibility = View.GONE
            } else {
                adIcon.setImageDrawable(ad.icon?.drawable)
                adIcon.visibility = View.VISIBLE
            }
            nativeAdView.setNativeAd(ad)
        }

        // This scope is created fresh and is not tied to the activity's lifecycle, so the
        // five-second reveal still runs if the activity goes away first.
        CoroutineScope(Dispatchers.Main).launch {
            DelayedButtonReveal(dialogCloseCover, dialogCloseCoverProgress, dialog, onDismiss)()
        }
        // The window size and gravity are applied after create() and before show(), so the dialog
        // wraps its content and sits centred.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
    }
}
