/*
 * Inflates this screen's layout by hand, binds its two image buttons into a CompositeHolder and
 * gives each an AdClickListener, with index 0 for the primary and 1 for the secondary.
 * onCreateView must set binding before onViewCreated runs, because onViewCreated reads it with a
 * non-null assertion. openAdScreen either moves on to the ad screen or goes back, depending on
 * adsEnabled.
 */
package org.brameza.defas.screen.ad

import org.brameza.defas.network.CompositeHolder
import navigation.NavigationHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import app.session.SessionContext
import org.brameza.defas.R
import views.ViewLookup

class AdFragment : Fragment() {
    var binding: CompositeHolder? = null

    /**
     * Computed once, on first read, by the SessionContext initializer; openAdScreen casts it to
     * Boolean, so any other value throws ClassCastException there.
     */
    val adsEnabled by lazy(SessionContext(this, 0))

    fun openAdScreen() {
        if (adsEnabled as Boolean) {
            // Popping up to R.id.ad inclusive removes this destination from the back stack, so
            // pressing back on ad_screen does not return here.
            NavigationHelper.findNavController(this).navigate(
                R.id.ad_screen, null, NavOptions.Builder().setPopUpTo(R.id.ad, true).build()
            )
        } else NavigationHelper.findNavController(this).navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binds the layout's views by hand; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_ad, container, false)
        // Holds the ID of the lookup being tried, so the exception below names the first view that
        // is missing.
        var id = R.id.btn_ad_open
        val firstButton = ViewLookup.find(R.id.btn_ad_open, view) as ImageView?
        if (firstButton != null) {
            id = R.id.iv_close
            val secondButton = ViewLookup.find(R.id.iv_close, view) as ImageView?
            if (secondButton != null) {
                val root = view as NestedScrollView
                binding = CompositeHolder(root, firstButton, secondButton)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Relies on onCreateView having set binding; if it threw, this line is never reached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.primary as ImageView).setOnClickListener(AdClickListener(this, 0))
        (binding!!.secondary as ImageView).setOnClickListener(AdClickListener(this, 1))
    }
}
