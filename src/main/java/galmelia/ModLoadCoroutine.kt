/*
 * Runs one mod download and stores its outcome in downloadState. It first launches progress
 * observation in the view's lifecycle scope, then registers the name in a new TaskRegistry. It
 * then suspends while an install job and an observer job run in a scope built from the caller's
 * context. The two jobs share the registry and a result reference, and the value the continuation
 * resumes with becomes the new state value.
 */
package galmelia

import androidx.lifecycle.lifecycleScope
import download.ContinuationResumer
import download.OnceCallback
import download.install
import download.observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.LoadRequest
import org.brameza.defas.screen.mod.ModFragment
import tasks.TaskRegistry
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/** Starts progress collection, runs the download and observer jobs and publishes their result to downloadState. */
internal suspend fun ModFragment.modLoad(name: String, loadRequest: LoadRequest) {
    // Launched in the view lifecycle scope, so progress collection follows the view's life and not
    // the end of this call.
    viewLifecycleOwner.lifecycleScope.launch { modObserve() }
    val registry = TaskRegistry(8)
    val activity = requireActivity()
    val source = loadRequest.source
    val onInstalled = ModInstalledHandler(this, null)
    val state = downloadState
    registry.names.add(name)
    // Built from the caller's context, so cancelling the caller also cancels both jobs launched
    // below.
    val scope = CoroutineScope(coroutineContext)
    val resultRef = Ref.ObjectRef<Any?>()
    // Key of this run: current time followed by the request's source.
    val key = "${System.nanoTime()}$source"
    // The assignment happens only after a job resumes the continuation. Resuming a
    // suspendCoroutine continuation a second time throws IllegalStateException.
    state.value = suspendCoroutine { continuation ->
        val resumer = ContinuationResumer(continuation)
        val completed = AtomicBoolean(false)
        val onResult = OnceCallback(completed, resumer, 0)
        scope.launch { install(name, registry, activity, key, resultRef, onResult, onInstalled) }
        scope.launch { observer(registry, name, resultRef, continuation) }
    }
}
