/*
 * Rating dialog built on the dialog_rating layout. onViewCreated first checks, one by one, that
 * five star images, two buttons and a title exist. Any missing view ends in an exception that
 * names it. It then stores the views in a BoundViews, resets the shared NavSupport.selectedStars
 * to zero and attaches click listeners. resetStars relies on binding, so it works only after
 * onViewCreated has assigned it.
 */
package org.brameza.defas.screen.rating

import navigation.NavSupport


import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import views.BoundViews
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import org.brameza.defas.R
import views.ViewLookup

class RatingDialog : DialogFragment(R.layout.dialog_rating) {

    /**
     * Assigned only in onViewCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BoundViews

    /**
     * Sets the empty-star drawable on the five ImageView members of binding.
     */
    fun resetStars() {
        (binding.c as ImageView).setImageResource(R.drawable.star_empty)
        (binding.e as ImageView).setImageResource(R.drawable.star_empty)
        (binding.f as ImageView).setImageResource(R.drawable.star_empty)
        (binding.d as ImageView).setImageResource(R.drawable.star_empty)
        (binding.b as ImageView).setImageResource(R.drawable.star_empty)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the view that is checked next, reported if it is missing
        var missingId = R.id.iv_star1
        // Each lookup sits inside the previous one's success branch, so missingId is moved forward
        // just before each check and always names the view that failed.
        val star1 = ViewLookup.findChildViewById(R.id.iv_star1, view) as ImageView?
        if (star1 != null) {
            missingId = R.id.iv_star2
            val star2 = ViewLookup.findChildViewById(R.id.iv_star2, view) as ImageView?
            if (star2 != null) {
                missingId = R.id.iv_star3
                val star3 = ViewLookup.findChildViewById(R.id.iv_star3, view) as ImageView?
                if (star3 != null) {
                    missingId = R.id.iv_star4
                    val star4 = ViewLookup.findChildViewById(R.id.iv_star4, view) as ImageView?
                    if (star4 != null) {
                        missingId = R.id.iv_star5
                        val star5 = ViewLookup.findChildViewById(R.id.iv_star5, view) as ImageView?
                        if (star5 != null) {
                            missingId = R.id.tv_dialog_negative
                            val dialogNegativeButton = ViewLookup.findChildViewById(R.id.tv_dialog_negative, view) as Button?
                            if (dialogNegativeButton != null) {
                                missingId = R.id.tv_rate
                                val dialogPositiveButton = ViewLookup.findChildViewById(R.id.tv_rate, view) as Button?
                                if (dialogPositiveButton != null) {
                                    missingId = R.id.tv_rate_title
                                    if ((ViewLookup.findChildViewById(R.id.tv_rate_title, view) as TextView?) != null) {
                                        // The root must be a ConstraintLayout, or this cast throws
                                        // ClassCastException.
                                        view as ConstraintLayout
                                        // also() stores the same instance in binding, so allStars,
                                        // the listeners below and resetStars all share one object.
                                        val allStars = BoundViews(
                                            star1, star2, star3, star4, star5,
                                            dialogNegativeButton, dialogPositiveButton
                                        ).also { this.binding = it }
                                        // The shared count is reset every time the dialog's view
                                        // is created, so an earlier dialog's choice does not carry
                                        // over.
                                        NavSupport.selectedStars = 0

                                        // Each star listener gets the fragment, the bound views
                                        // and its own index.
                                        star2.setOnClickListener(StarClickListener(this, allStars, 3))
                                        (binding.e as ImageView).setOnClickListener(StarClickListener(this, binding, 0))
                                        (binding.f as ImageView).setOnClickListener(StarClickListener(this, binding, 4))
                                        (binding.d as ImageView).setOnClickListener(StarClickListener(this, binding, 2))
                                        (binding.b as ImageView).setOnClickListener(StarClickListener(this, binding, 1))

                                        (binding.h_3 as Button).setOnClickListener(RatingButtonListener(this, 0))
                                        (binding.g as Button).setOnClickListener(RatingButtonListener(this, 1))
                                        // Returning here skips the throw, which is reached only
                                        // when a lookup returned null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
