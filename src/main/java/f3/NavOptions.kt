package f3

import androidx.navigation.NavOptions

/**
 * Navigation options in the order of the library's constructor; -1 leaves an animation unset.
 * [restoreState] and [saveState] are kept by newer navigation versions only.
 */
@Suppress("UNUSED_PARAMETER")
fun NavOptions(
    singleTop: Boolean,
    restoreState: Boolean,
    popUpToId: Int,
    popUpToInclusive: Boolean,
    saveState: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int
): NavOptions = NavOptions.Builder()
    .setLaunchSingleTop(singleTop)
    .setPopUpTo(popUpToId, popUpToInclusive)
    .setEnterAnim(enterAnim)
    .setExitAnim(exitAnim)
    .setPopEnterAnim(popEnterAnim)
    .setPopExitAnim(popExitAnim)
    .build()
