/*
 * Wraps a fragment's NavController to offer a single back step.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object ScreenNavigation {
    /**
     * The fragment must sit under a NavHostFragment.
     */
    fun controllerOf(fragment: Fragment) = Controller(NavHostFragment.findNavController(fragment))

    class Controller(val navController: NavController) {
        // Returns false when nothing could be popped.
        fun goBack(): Boolean = navController.popBackStack()
    }
}
