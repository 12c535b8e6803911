package download

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.support.startDownload
import app.support.watchDownload
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import storage.DownloadStorage

/** The byte count that the download writes and the watcher reads, kept in [ref] for both. */
internal fun downloadedOf(ref: Ref.ObjectRef<Any?>): Ref.LongRef =
    synchronized(ref) { ref.element as? Ref.LongRef ?: Ref.LongRef().also { ref.element = it } }

/** Downloads [url] into [storage] under the url's file name (or [key] without one). */
suspend fun install(
    url: String,
    storage: DownloadStorage,
    activity: FragmentActivity,
    key: String,
    downloaded: Ref.ObjectRef<Any?>,
    onComplete: (File?) -> Unit,
    onProgress: suspend (Long, Long) -> Unit
) {
    val fileName = Uri.parse(url).lastPathSegment ?: key.filter(Char::isLetterOrDigit)
    startDownload(url, storage, activity, fileName, downloadedOf(downloaded), onComplete, onProgress)
}

/** Watches the download of [url] and resumes [continuation] with null if it stalls. */
suspend fun observer(
    storage: DownloadStorage,
    url: String,
    downloaded: Ref.ObjectRef<Any?>,
    continuation: Continuation<Any?>
) {
    // The finished download may resume the same continuation at the moment the watcher gives up:
    // the later of the two is dropped.
    val once = object : Continuation<Unit?> {
        override val context: CoroutineContext get() = continuation.context
        override fun resumeWith(result: Result<Unit?>) {
            try {
                continuation.resumeWith(result)
            } catch (e: IllegalStateException) {
            }
        }
    }
    watchDownload(storage, url, downloadedOf(downloaded), once)
}
