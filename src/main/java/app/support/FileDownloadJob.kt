/*
 * Streams a URL into a storage output stream in 8 KB chunks. It shares state with the watcher
 * through the storage's active-download set and the downloaded counter. If the URL is removed from
 * that set elsewhere, the loop closes both streams and onComplete is not called. A finished copy
 * removes the URL and passes onComplete the stored file, or null if building it throws. Any
 * exception logs a download error event and calls onComplete(null), but only if the URL was still
 * active.
 */
package app.support

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

import kotlin.jvm.internal.Ref

import services.AdEventLogger
import session.SignState
import storage.DownloadStorage

suspend fun CoroutineScope.downloadFile(
    fileUrl: String,
    storage: DownloadStorage,
    fragment: FragmentActivity,
    fileName: String,
    downloaded: Ref.LongRef,
    onComplete: (File?) -> Unit,
    onProgress: suspend (Long, Long) -> Unit
) {
    val currentDownloads = storage.activeDownloads as MutableSet<String>
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    try {
        val url = URL(fileUrl)
        val connection = url.openConnection()
        connection.connect()
        // URLConnection reports -1 when the server sends no length, and that value is passed to
        // onProgress unchanged as the total.
        val contentLength = connection.contentLengthLong
        inputStream = url.openStream()
        // The extension is the text after the last dot, or the whole name if there is no dot; for
        // example "a.tar.gz" gives "gz".
        val extension = fileName.split('.').last()
        outputStream = storage.openOutputStream(fragment, fileName, extension)
        val buffer = ByteArray(8192)
        var n = inputStream.read(buffer)
        val written = Ref.LongRef()
        while (n >= 0) {
            if (currentDownloads.contains(fileUrl)) {
                outputStream?.write(buffer, 0, n)
                written.element += n
                // The shared counter is how the watcher sees progress, so it must be updated
                // before the next read.
                downloaded.element = written.element
                // Each chunk launches its own report, so reports can run out of order, and each
                // one reads written when it runs, so it may show a later total.
                launch(Dispatchers.IO) {
                    onProgress(written.element, contentLength)
                }
                n = inputStream.read(buffer)
            } else {
                outputStream?.close()
                inputStream.close()
                break
            }
        }
        // n < 0 means the stream was read to the end; the cancel branch has already closed both
        // streams.
        if (n < 0) {
            outputStream?.close()
            inputStream.close()
        }
        if (currentDownloads.contains(fileUrl)) {
            currentDownloads.remove(fileUrl)
            val file = try {
                File(DownloadStorage.filePath(fileName))
            } catch (e: Exception) {
                null
            }
            onComplete(file)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        outputStream?.close()
        inputStream?.close()
        if (currentDownloads.contains(fileUrl)) {
            // A missing account is logged as -1.
            val accountId = SignState.account?.id ?: -1
            val params = Bundle().apply {
                putString("file_name", fileUrl)
                putInt("mod_id", accountId)
            }
            AdEventLogger.logEvent(params, "file_download_error")
            currentDownloads.remove(fileUrl)
            onComplete(null)
        }
    }
}
