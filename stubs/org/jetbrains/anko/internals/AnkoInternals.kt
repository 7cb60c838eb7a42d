// Stand-in for anko's start calls (org.jetbrains.anko), which no registry serves: an intent to
// the class with the pairs as extras.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle

object AnkoInternals {
    fun internalStartActivity(ctx: Context, activity: Class<*>, params: Array<out Pair<String, Any?>>) {
        val extras = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> extras.putString(key, null)
                is String -> extras.putString(key, value)
                is Int -> extras.putInt(key, value)
                is Boolean -> extras.putBoolean(key, value)
                else -> throw IllegalArgumentException("extra $key of type ${value.javaClass.name}")
            }
        }
        ctx.startActivity(Intent(ctx, activity).putExtras(extras))
    }
}
