/*
 * Collects the initialized-state flow with a kind-0 LoginCollector bound to the activity.
 */
package app.sign

import org.brameza.defas.MyApplication
import org.brameza.defas.screen.MainActivity

suspend fun collectLoginFlow(
    activity: MainActivity,
) {
    MyApplication.initializedState.collect(
        LoginCollector(activity, 0),
    )
}
