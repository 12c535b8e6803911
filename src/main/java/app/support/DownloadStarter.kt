/*
 * Runs downloadFile on the IO dispatcher and suspends the caller until it returns. Progress
 * reports are launched in the withContext scope, so the caller also waits for those child jobs to
 * finish.
 */
package app.support

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

import kotlin.jvm.internal.Ref

import storage.DownloadStorage

suspend fun startDownload(
    fileUrl: String,
    storage: DownloadStorage,
    fragment: FragmentActivity,
    fileName: String,
    downloaded: Ref.LongRef,
    onComplete: (File?) -> Unit,
    onProgress: suspend (Long, Long) -> Unit
) {
    withContext(Dispatchers.IO) {
        downloadFile(fileUrl, storage, fragment, fileName, downloaded, onComplete, onProgress)
    }
}
