// Stand-in for the remote on/off switches of the maker's service (com.androidx.basis), which
// can't be had here: both stay off unless a caller turns them on.
package com.androidx.basis

object BasisTask {
    var totalWOnoff = false
    var insideLOnoff = false

    fun isTotalWOnoff(): Boolean = totalWOnoff

    fun isInsideLOnoff(): Boolean = insideLOnoff
}
