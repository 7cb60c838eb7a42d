/*
 * Callbacks for one photo download. PhotoDownloader calls onAlreadyDownload and onPrepare on the
 * caller's thread and the rest from its worker thread.
 */
package com.photodownload.core

interface PhotoDownloadListener {
    fun onAlreadyDownload()
    fun onPrepare(task: DownloadTask?)
    fun onStart(task: DownloadTask?)
    fun onDownloading(task: DownloadTask?)
    fun onPause(task: DownloadTask?)
    fun onCancel(task: DownloadTask?)
    fun onCompleted(task: DownloadTask?)
    fun onError(task: DownloadTask?, errorCode: Int)
}
