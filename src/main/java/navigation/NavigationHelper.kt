/*
 * Counts finished downloads for the whole process and finds a fragment's nav controller; both
 * lookup methods do the same thing.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object NavigationHelper {
    /** Finished downloads in this process. */
    var actionCount = 0

    /**
     * Throws IllegalStateException for a fragment outside any navigation host.
     */
    fun navController(fragment: Fragment): NavController =
        NavHostFragment.findNavController(fragment)

    fun findNavController(fragment: Fragment): NavController =
        NavHostFragment.findNavController(fragment)
}
