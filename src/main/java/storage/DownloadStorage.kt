package storage

import android.content.Context
import java.io.File
import java.io.OutputStream
import java.util.Collections
import org.brameza.defas.MyApplication

/**
 * Where downloaded mod files go (the app's files/mods folder, a FileProvider root), and the urls
 * being downloaded: a download goes on only while its url is in [activeDownloads].
 */
class DownloadStorage(initialCapacity: Int = 8) {
    val activeDownloads: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet(initialCapacity))
    val names get() = activeDownloads

    /** A fresh file [fileName] ([extension] is its type) in the folder, or null if it can't be made. */
    fun openOutputStream(context: Context, fileName: String, extension: String): OutputStream? =
        try {
            File(folder(context), fileName).outputStream()
        } catch (e: Exception) {
            null
        }

    companion object {
        private fun folder(context: Context) = File(context.filesDir, "mods").apply { mkdirs() }

        fun filePath(fileName: String): String = File(folder(MyApplication.instance!!), fileName).path
    }
}
