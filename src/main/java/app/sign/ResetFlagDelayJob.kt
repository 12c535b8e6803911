/*
 * Suspends for the holder's interval, then clears its locked flag.
 */
package app.sign

import kotlinx.coroutines.delay

suspend fun resetFlagDelay(
    holder: PremiumScreenController,
) {
    delay(holder.intervalMillis)
    holder.locked.set(false)
}
