package com.data.model

import android.net.Uri

/** A local video: MediaStore id, duration in ms and content URI. */
class VideoInfo {
    var id: Long = 0
    var duration: Int = 0
    var contentUri: Uri? = null

    override fun toString(): String = "VideoInfo(id=$id, duration=$duration, contentUri=$contentUri)"
}
