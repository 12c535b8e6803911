/*
 * Holds the rating dialog's star pick for the whole process and finds a fragment's nav controller.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object NavSupport {
    /** Stars picked in the rating dialog. */
    var selectedStars = 0

    fun findNavController(fragment: Fragment): NavController =
        NavHostFragment.findNavController(fragment)
}
