package org.brameza.defas.screen.rating

import Fa.ViewFinder

import U8.NavSupport

import Wa.RatingButtonListener
import Wa.StarClickListener

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.m1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

/**
 * The layout id goes to the DialogFragment constructor. The inflated root arrives as `view` in
 * onViewCreated.
 */
class RatingDialog : DialogFragment(2131558641) {

    lateinit var binding: m1_2

    /**
     * Requires binding, which is assigned in onViewCreated. Calling it earlier throws
     * UninitializedPropertyAccessException. Sets all five stars to the same drawable.
     */
    fun resetStars() {
        (binding.c as ImageView).setImageResource(2131231642)
        (binding.e as ImageView).setImageResource(2131231642)
        (binding.f as ImageView).setImageResource(2131231642)
        (binding.d as ImageView).setImageResource(2131231642)
        (binding.b as ImageView).setImageResource(2131231642)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the view that is checked next, reported if it is missing
        var missingId = 2131362358
        val star1 = ViewFinder.findChildViewById(2131362358, view) as ImageView?
        if (star1 != null) {
            missingId = 2131362359
            val star2 = ViewFinder.findChildViewById(2131362359, view) as ImageView?
            if (star2 != null) {
                missingId = 2131362360
                val star3 = ViewFinder.findChildViewById(2131362360, view) as ImageView?
                if (star3 != null) {
                    missingId = 2131362361
                    val star4 = ViewFinder.findChildViewById(2131362361, view) as ImageView?
                    if (star4 != null) {
                        missingId = 2131362362
                        val star5 = ViewFinder.findChildViewById(2131362362, view) as ImageView?
                        if (star5 != null) {
                            missingId = 2131363124
                            val dialogNegativeButton = ViewFinder.findChildViewById(2131363124, view) as Button?
                            if (dialogNegativeButton != null) {
                                missingId = 2131363134
                                val dialogPositiveButton = ViewFinder.findChildViewById(2131363134, view) as Button?
                                if (dialogPositiveButton != null) {
                                    missingId = 2131363135
                                    // This text view is only checked for presence and never used.
                                    if ((ViewFinder.findChildViewById(2131363135, view) as TextView?) != null) {
                                        // Throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        view as ConstraintLayout
                                        // binding must be assigned before the listeners below,
                                        // since they are built from it.
                                        val allStars = m1_2(
                                            star1, star2, star3, star4, star5,
                                            dialogNegativeButton, dialogPositiveButton
                                        ).also { this.binding = it }
                                        // Resets the selection each time the view is created.
                                        NavSupport.selectedStars = 0

                                        // star2 uses the local reference and the others read the
                                        // same object through binding. Each star gets a different
                                        // index from 0 to 4.
                                        star2.setOnClickListener(StarClickListener(this, allStars, 3))
                                        (binding.e as ImageView).setOnClickListener(StarClickListener(this, binding, 0))
                                        (binding.f as ImageView).setOnClickListener(StarClickListener(this, binding, 4))
                                        (binding.d as ImageView).setOnClickListener(StarClickListener(this, binding, 2))
                                        (binding.b as ImageView).setOnClickListener(StarClickListener(this, binding, 1))

                                        (binding.h_3 as Button).setOnClickListener(RatingButtonListener(this, 0))
                                        (binding.g as Button).setOnClickListener(RatingButtonListener(this, 1))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then names the first absent view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
