package com.prilevan.main.wish

/** A wish; id 0 means not saved yet. mYear/mMonth/mDay (month 1-based) are 0 when unset. */
class WishBean(
    var id: Int = 0,
    var time: String? = null,
    var content: String? = null,
    var tags: MutableList<String>? = null,
    var complete: Boolean = false,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0
)
