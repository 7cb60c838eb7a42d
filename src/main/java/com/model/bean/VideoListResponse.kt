package com.model.bean

/** One page of a column's videos (getVideoList). */
class VideoListResponse(val data: MutableList<DataDTO>? = null) {
    class DataDTO(
        val id: String? = null,
        val title: String? = null,
        val cover: String? = null,
        val url: String? = null
    )
}
