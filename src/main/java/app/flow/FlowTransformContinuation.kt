/*
 * Does one pairing step: waits for the next channel element, combines it with the incoming value
 * through transform, and emits the result downstream.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.getOrElse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL

/**
 * If the channel fails, its cause is rethrown; if it closes without a cause, collection ends with
 * AbortFlowException.
 */
internal suspend fun transformStep(
    transform: suspend (Any?, Any?) -> Any?,
    collector: FlowCollector<Any?>,
    channel: ReceiveChannel<Any>,
    value: Any?
) { val flowValue = channel.receiveCatching().getOrElse { throw it ?: AbortFlowException(collector) }
// NULL marks a null element, because the channel carries non-null Any.
val receivedValue = if (flowValue === NULL) null else flowValue
val transformedValue = transform(value, receivedValue) // `transform` to retrieve a new value to emit
collector.emit(transformedValue) // continue emit with the result of transform
}
