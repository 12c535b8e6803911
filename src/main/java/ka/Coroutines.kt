package ka

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias AppScope = Job

/** launch with its defaults spelled out: [start] and [mask] are the default-argument flags. */
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: Int,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int
): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

object CoroutineLauncher {
    fun launchJob(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Int,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = launchCoroutine(scope, context, start, block, mask)
}

object G_2 {
    fun d(): CoroutineScope = MainScope()
}
