/*
 * Robolectric tests of the cleaning screens. The progress activity reaches the result screen
 * between 3.4 and 3.6 seconds of looper time, and leaving it early starts nothing. The progress
 * dialog fragment attaches only before its host has saved state.
 */
package com.bc.wallpaper.jinhong

import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.qualevik.ui.ProgressDialogFragment
import com.qualevik.ujjxhgdbx.activity.CleanProgressActivity
import com.qualevik.ujjxhgdbx.activity.CleanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.animation.ValueAnimator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanerTest {
    /**
     * Advances the main looper's clock by ms, running every task that falls due on the way.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // a running animation would drive the clock past the screen's 3.5 s step: end it at once
    @Before
    fun endAnimationsAtOnce() = ValueAnimator.setDurationScale(0f)

    @Test
    fun cleanCountsThenShowsTheResult() {
        val main = launch(MainActivity::class.java)
        main.findViewById<TextView>(R.id.tab_clean).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val progress = Robolectric.buildActivity(CleanProgressActivity::class.java, intent).create().get()
        // Nothing is started at 3.4 s, and the 200 ms below crosses the hand-off.
        pass(3400)
        assertNull(shadowOf(progress).nextStartedActivity)
        pass(200)
        // matchEntire needs the whole text to be digits followed by MB; otherwise the !! fails the
        // test.
        val figure = Regex("(\\d+)MB").matchEntire(progress.findViewById<TextView>(R.id.qgorxmn).text)!!
        assertTrue(figure.groupValues[1].toInt() in 400..600)
        assertTrue(progress.isFinishing)
        // next asserts that the last started intent targets the result activity, then builds the
        // activity from that intent.
        val result = next(progress, CleanResultActivity::class.java)
        assertEquals("清理垃圾完成", result.findViewById<TextView>(R.id.szyc_ntust).text)
        assertEquals("清理完成", result.findViewById<TextView>(R.id.vsslvm).text)
        assertEquals("养成清理习惯，可以让手机使用更久！", result.findViewById<TextView>(R.id.koupu_zlkg).text)
        result.findViewById<ImageView>(R.id.apzypny_ndock).performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun leavingEarlyOpensNothing() {
        // Built without an intent and destroyed after one second; five more seconds must still
        // start nothing.
        val controller = Robolectric.buildActivity(CleanProgressActivity::class.java).create()
        pass(1000)
        controller.destroy()
        pass(5000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun progressDialogShowsItsTextOnlyBeforeStateIsSaved() {
        localPicasso()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ProgressDialogFragment.newInstance()
        dialog.show(controller.get().supportFragmentManager, R.string.idscp_ujswhim)
        idle()
        assertEquals("加载中…", dialog.requireDialog().findViewById<TextView>(R.id.zmvhxg).text)
        assertFalse(dialog.isCancelable)
        // Once state is saved, show must neither throw nor attach the second dialog.
        controller.pause().stop().saveInstanceState(Bundle())
        val late = ProgressDialogFragment.newInstance()
        late.show(controller.get().supportFragmentManager, R.string.app_name)
        idle()
        assertFalse(late.isAdded)
    }
}
