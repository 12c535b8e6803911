package app.sign

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the screens that guard a navigation with one lock: the lock is taken by the first
 * caller and released by [resetFlagDelay] after [intervalMillis].
 */
abstract class PremiumScreenController : Fragment() {
    val locked = AtomicBoolean(false)
    open val intervalMillis: Long = 1000L

    val loading get() = locked
    val navigationLock get() = locked
    val navigationHandled get() = locked
    val fallbackOpened get() = locked
}

/** The job that releases [holder]'s lock, as the screens launch it. */
fun ResetFlagDelayJob(
    holder: PremiumScreenController,
    continuation: Any? = null
): suspend CoroutineScope.() -> Unit = { resetFlagDelay(holder) }
