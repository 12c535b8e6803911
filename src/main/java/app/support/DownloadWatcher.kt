/*
 * Polls while the URL stays in the storage's active set, sampling the shared counter every 7
 * seconds. On a stall it removes the URL, which stops downloadFile's copy loop, and resumes the
 * continuation with null.
 */
package app.support

import kotlinx.coroutines.delay

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import storage.DownloadStorage

// Gives up on a download that made no progress for 7 seconds
suspend fun watchDownload(
    storage: DownloadStorage,
    fileUrl: String,
    downloaded: Ref.LongRef,
    cont: Continuation<Unit?>
) {
    var lastProgress = -1L
    while (true) {
        val currentDownloads = storage.activeDownloads as MutableSet<String>
        if (!currentDownloads.contains(fileUrl)) {
            break
        }
        val progress = downloaded.element
        // lastProgress starts at -1, so the first sample always waits one full interval, even at
        // zero bytes.
        if (lastProgress < progress) {
            delay(7000L)
            lastProgress = progress
        } else if (currentDownloads.contains(fileUrl)) {
            currentDownloads.remove(fileUrl)
            cont.resume(null)
        }
    }
}
