package com.photodownload.core

/** One download: its address, its file, and how much of it has arrived, 0 to 100. */
class DownloadTask(val url: String, val savePath: String) {
    var percent: Float = 0f
}
