/*
 * Handles the rating dialog's buttons. The star count comes from NavSupport.selectedStars, which
 * StarClickListener sets to the tapped index plus one.
 */
package org.brameza.defas.screen.rating

import navigation.NavSupport
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import org.brameza.defas.screen.rating.RatingDialog

/** Kind 0 (rate): with four or five stars opens the app's store page; both kinds close the dialog. */
class RatingButtonListener(val dialog: RatingDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A rating of three stars or fewer, or the other button, skips the store and only closes
        // the dialog.
        if (kind == 0 && NavSupport.selectedStars >= 4) {
            val context = dialog.requireContext()
            val id = context.packageName
            try {
                // The market scheme needs an app that handles it; without one, the same listing
                // opens as an https page.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
                )
            }
        }
        // Runs on every path, so the dialog always closes after a tap.
        dialog.dismiss()
    }
}
