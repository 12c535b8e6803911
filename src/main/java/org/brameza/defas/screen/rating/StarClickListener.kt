package org.brameza.defas.screen.rating

import navigation.NavSupport
import android.view.View
import android.widget.ImageView
import views.BoundViews
import org.brameza.defas.R
import org.brameza.defas.screen.rating.RatingDialog

/** A tap on star [index] (0..4, left to right) lights that star and those before it. */
class StarClickListener(val dialog: RatingDialog, val stars: BoundViews, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.resetStars()
        // Left-to-right order of the stars, as the dialog hands out the indices.
        val ordered = listOf(stars.e, stars.b, stars.d, stars.c, stars.f)
        for (i in 0..index) (ordered[i] as ImageView).setImageResource(R.drawable.star_filled)
        NavSupport.selectedStars = index + 1
    }
}
