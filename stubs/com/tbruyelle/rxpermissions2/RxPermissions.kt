// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: the real
// permission request through the activity's result registry, as an Observable on rxjava 2.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class Permission(val name: String, val granted: Boolean)

class RxPermissions private constructor(private val activity: () -> FragmentActivity) {
    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /** Requests the permissions together and emits one result, granted when all are. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val key = "RxPermissions#" + next.getAndIncrement()
        val registry = activity().activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            val granted = permissions.all { result[it] == true }
            emitter.onNext(Permission(permissions.joinToString(), granted))
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        val next = AtomicInteger()
    }
}
