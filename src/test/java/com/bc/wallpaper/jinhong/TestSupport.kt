package com.bc.wallpaper.jinhong

import android.app.Activity
import android.os.Looper
import android.view.View
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.net.UnknownHostException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** Runs the main looper until done holds, or 10 s pass; background threads are real. */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    return done()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lays out a view tree at phone size, so lists create their rows. */
fun layOut(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}

/** Picasso's provider in place, as the host would; images load only from this machine. */
fun localPicasso() {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val local = OkHttpClient.Builder().dns { if (it == "127.0.0.1") Dns.SYSTEM.lookup(it) else throw UnknownHostException(it) }.build()
    runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(OkHttp3Downloader(local)).build()) }
}

/** Starts an activity as the app would. */
fun <T : Activity> launch(type: Class<T>, intent: android.content.Intent? = null): T {
    localPicasso()
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    layOut(activity.window.decorView)
    return activity
}

/** The activity that the given one started last, built and resumed. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    org.junit.Assert.assertEquals(type.name, intent.component!!.className)
    return launch(type, intent)
}

fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
