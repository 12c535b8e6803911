/*
 * For each value it receives, switches to a fixed coroutine context without redispatching and
 * passes the value to transformStep, together with the channel and the downstream collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlin.coroutines.CoroutineContext

class ContextTransformCollector(
    private val context: CoroutineContext,
    private val countOrElement: Any,
    private val channel: ReceiveChannel<Any>,
    private val collector: FlowCollector<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) =
        withContextUndispatched(context, Unit, countOrElement) {
            // The downstream emit inside transformStep also runs in the switched context.
            transformStep(transform, collector, channel, value)
        }
}
