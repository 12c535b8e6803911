package download

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the value it is given. */
class ContinuationResumer(private val continuation: Continuation<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) = continuation.resume(value)
}
