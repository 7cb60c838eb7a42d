// Stand-in for the ad service (interstitial, full-screen, reward and native ads), which can't be
// had here: no ad is shown, the callback that follows an ad runs at once, and a native ad
// container stays empty.
package com.ads.helper

import android.app.Activity
import android.widget.FrameLayout

fun loadInter(activity: Activity, onClose: () -> Unit) = onClose()

@JvmName("loadInterOn")
fun Activity.loadInter(onClose: () -> Unit) = loadInter(this, onClose)

fun loadFull(activity: Activity, onClose: () -> Unit) = onClose()

@JvmName("loadFullOn")
fun Activity.loadFull(onClose: () -> Unit) = loadFull(this, onClose)

fun loadReward(activity: Activity, onClose: () -> Unit) = onClose()

fun loadGGNative(activity: Activity, container: FrameLayout) = container.removeAllViews()

fun Activity.loadGGNative(container: FrameLayout, type: Int = 0) = loadGGNative(this, container)
