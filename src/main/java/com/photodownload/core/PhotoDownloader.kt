/*
 * Downloads a photo into app storage on a new thread per call and reports progress to a
 * PhotoDownloadListener. The file name comes from the URL path, so the same URL maps to the same
 * file and is skipped once saved. Bytes go to a .part file that is renamed only after the full
 * length arrives.
 */
package com.photodownload.core

import android.net.Uri
import android.os.Environment
import com.common.utils.Utils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads a photo over HTTP, off the main thread, to a file named from its URL. */
object PhotoDownloader {
    /**
     * Code passed to onError for I/O failures; HTTP failures pass the status code instead.
     */
    const val ERROR_IO = -1

    fun getPhotoSavePath(url: String?): String {
        val dir = Utils.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: Utils.app.filesDir
        // Slashes in the path become underscores, e.g. /img/a/b.jpg gives img_a_b.jpg. Host and
        // query are ignored, so URLs differing only in those share one file.
        val name = Uri.parse(url ?: "").path.orEmpty().trim('/').replace('/', '_')
        return File(dir, name).path
    }

    fun checkPhotoDownload(url: String?): Boolean = File(getPhotoSavePath(url)).isFile

    fun downloadPhotoUrl(url: String?, listener: PhotoDownloadListener) {
        if (checkPhotoDownload(url)) {
            listener.onAlreadyDownload()
            return
        }
        val task = DownloadTask(url ?: "", getPhotoSavePath(url))
        listener.onPrepare(task)
        // From here on, callbacks arrive off the main thread, so a listener must switch threads
        // before touching views.
        Thread {
            val file = File(task.savePath)
            val part = File(task.savePath + ".part")
            try {
                val connection = URL(task.url).openConnection() as HttpURLConnection
                // A response outside 2xx ends the task before any file is created.
                if (connection.responseCode !in 200..299) {
                    listener.onError(task, connection.responseCode)
                    connection.disconnect()
                    return@Thread
                }
                listener.onStart(task)
                // This is -1 when the server sends no length; percent then stays 0 until
                // completion.
                val total = connection.contentLengthLong
                var done = 0L
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // For example, 4096 of 16384 bytes gives 25.
                            if (total > 0) task.percent = done * 100f / total
                            listener.onDownloading(task)
                        }
                    }
                }
                connection.disconnect()
                // A short body counts as a failure, so a truncated image is not renamed into
                // place.
                if (total > 0 && done != total) throw IOException("cut off at $done of $total")
                // The final name appears only through this rename, so checkPhotoDownload finds the
                // file only after all its bytes have arrived.
                if (!part.renameTo(file)) throw IOException("cannot write $file")
                task.percent = 100f
                listener.onCompleted(task)
            } catch (e: IOException) {
                // Removes the partial file so that a retry starts from nothing.
                part.delete()
                listener.onError(task, ERROR_IO)
            }
        }.start()
    }
}
