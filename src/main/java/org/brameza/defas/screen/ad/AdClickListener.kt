package org.brameza.defas.screen.ad

import navigation.NavigationHelper
import android.view.View
import org.brameza.defas.screen.ad.AdFragment

/** The ad screen's images: kind 0 opens the ad screen, kind 1 closes this one. */
class AdClickListener(val fragment: AdFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.openAdScreen()
            else -> NavigationHelper.findNavController(fragment).navigateUp()
        }
    }
}
