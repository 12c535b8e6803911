package Na

import app.sign.PremiumScreenController
import kotlinx.coroutines.CoroutineScope

fun ResetFlagDelayJob(holder: PremiumScreenController, continuation: Any?): suspend CoroutineScope.() -> Unit =
    app.sign.ResetFlagDelayJob(holder, continuation)
