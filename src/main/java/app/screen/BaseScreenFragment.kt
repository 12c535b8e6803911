/*
 * Gives PremiumScreenController a base-screen name and wraps its lock-release job.
 */
package app.screen

import app.sign.PremiumScreenController
import app.sign.ResetFlagDelayJob
import kotlinx.coroutines.CoroutineScope

typealias BaseScreenFragment = PremiumScreenController

/**
 * Only builds the job that releases the fragment's lock; the caller must launch it.
 */
fun screenCloseJob(fragment: PremiumScreenController): suspend CoroutineScope.() -> Unit =
    ResetFlagDelayJob(fragment)
