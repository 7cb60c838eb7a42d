package com.ads.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bc.wallpaper.jinhong.R
import com.bradalor.dialog.TipDialog
import com.common.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.random.Random

/** A random whole number from min to max, both included. */
fun getRandom(min: Int, max: Int): Int = Random.nextInt(min, max + 1)

fun getPermissionExternal(): Array<String> =
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun Fragment.isGranted(vararg permissions: String): Boolean = requireContext().holds(permissions)

private fun Context.holds(permissions: Array<out String>): Boolean =
    permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

/**
 * Runs onGranted when the permissions are held; otherwise asks for them, and on refusal shows
 * TipDialog of that type.
 */
fun checkPermisssion(activity: FragmentActivity, permissions: Array<String>, type: Int, onGranted: () -> Unit) {
    if (activity.holds(permissions)) {
        onGranted()
        return
    }
    RxPermissions(activity).requestEachCombined(*permissions).subscribe {
        if (it.granted) onGranted() else TipDialog(activity, type).show()
    }
}

/** Hands on the video service's "a" parameter, a setting. */
fun getCallShow(block: (String) -> Unit) {
    block(Utils.app.getString(R.string.video_service_a))
}
