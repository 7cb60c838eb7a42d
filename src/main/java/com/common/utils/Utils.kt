package com.common.utils

import android.app.Application

/**
 * Holds the application context for the utilities; the Application class calls init in onCreate.
 */
object Utils {
    lateinit var app: Application
        private set

    fun init(application: Application) {
        app = application
    }
}
