/*
 * Stores the application in Utils at startup so utilities can reach Utils.app.
 */
package com.bc.wallpaper.jinhong

import android.app.Application
import com.common.utils.Utils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
