/*
 * Gson model of the column response. ColsDTO nests through its own cols list, and selected
 * defaults to false and can be changed for tab display.
 */
package com.model.bean

/** The video service's column tree (getVideoSub). */
class SubListResponse(val data: DataDTO? = null) {
    class DataDTO(val cols: List<ColsDTO>? = null) {
        class ColsDTO(
            val id: String? = null,
            val name: String? = null,
            val cols: List<ColsDTO>? = null,
            var selected: Boolean = false
        )
    }
}
