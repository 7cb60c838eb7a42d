/*
 * Robolectric tests that drive the wish feature through MainActivity's wish tab, the wish list and
 * the wish edit screen by tapping views. They then check the shown text, view visibility, toasts
 * and what WishRepository stores. Each test seeds the repository first, then calls home(). The
 * helpers write(), list() and open() start from main, so they need home() to have run, and save()
 * and the tag helpers act on an edit screen that one of them returned.
 */
package com.bc.wallpaper.jinhong

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilevan.main.wish.WishBean
import com.prilevan.main.wish.WishEditActivity
import com.prilevan.main.wish.WishListActivity
import com.prilevan.main.wish.WishRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WishTest {
    /**
     * Set only by home(); because it is lateinit, any helper that reads main before home() runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mc: ActivityController<MainActivity>
    private val main get() = mc.get()

    /**
     * wishBean belongs to the class rather than to one activity, so it outlives each test's
     * activities; clearing it here keeps a value left by one test from reaching the next.
     */
    @After
    fun reset() { WishEditActivity.wishBean = null }

    private fun home() {
        localPicasso()
        mc = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(main, R.id.tab_wish)
    }
    /**
     * Before each click, one second of main-looper time is let run, so work posted with a delay of
     * up to a second is done first; after the click, idle() is called.
     */
    private fun tap(v: View) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); v.performClick(); idle() }
    private fun tap(a: Activity, id: Int) = tap(a.findViewById<View>(id))
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun vis(a: Activity, id: Int) = a.findViewById<View>(id).visibility
    private fun write(): WishEditActivity { tap(main, R.id.kcoqkk); return next(main, WishEditActivity::class.java) }
    /**
     * A null s leaves the content field as it is, which lets writeRules save with empty content
     * and completeWithDate save only the date change.
     */
    private fun save(e: Activity, s: String? = null) { s?.let { e.findViewById<EditText>(R.id.vpgnfaw).setText(it) }; tap(e, R.id.dpovx) }
    private fun list(): WishListActivity { tap(main, R.id.gntwi); return next(main, WishListActivity::class.java) }
    private fun rows(a: Activity, id: Int): RecyclerView { layOut(a.window.decorView); return a.findViewById(id) }
    /**
     * Each call opens a new list screen, so i counts rows in the list as it stands at that moment,
     * and row 0 is the first stored wish.
     */
    private fun open(i: Int): WishEditActivity { val l = list(); tap(rows(l, R.id.vffpid_eiyw).getChildAt(i)); return next(l, WishEditActivity::class.java) }
    /**
     * Reads the label of every row in the tag list, including the last row, which is the "+ 添加标签"
     * entry.
     */
    private fun tags(e: Activity) = rows(e, R.id.xaxukb_drlbiyy).let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.lbqkkaj_hqjenaf).text.toString() } }
    private fun addTag(e: Activity, s: String) {
        val r = rows(e, R.id.xaxukb_drlbiyy)
        // The last row is the add entry: tapping its label opens a dialog, and the text typed
        // there is confirmed with tv_sure.
        tap(r.getChildAt(r.childCount - 1).findViewById(R.id.lbqkkaj_hqjenaf))
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.et_input).setText(s)
        d.findViewById<View>(R.id.tv_sure).performClick(); idle()
    }
    private fun sure(id: Int = R.id.tv_sure) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); idle() }
    private fun wishes() = WishRepository.getWishList()
    private fun seed(vararg w: WishBean) = w.forEach { WishRepository.insertWish(it) }

    @Test // job 1
    fun homeCountsAndOpens() {
        seed(WishBean(1, "t", "a"))
        home()
        assertEquals("1", text(main, R.id.suttkn_pixehw))
        list()
        // now is a lambda, so it is read both before and after write(); if the minute turns
        // between the two reads (…10:59 then …11:00), either string is accepted.
        val now = { "写于" + SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()) }
        val before = now()
        val e = write()
        assertEquals("记录心愿", text(e, R.id.uspeytz))
        assertTrue(text(e, R.id.rxjset) in setOf(before, now()))
        save(e, "b")
        // The count is read again only after main is paused and resumed; 2 is expected, from the
        // seeded wish plus the one just saved.
        mc.pause().resume(); idle()
        assertEquals("2", text(main, R.id.suttkn_pixehw))
    }

    @Test // job 2
    fun writeRules() {
        home()
        val e = write()
        // Saving with empty content only shows the toast: nothing is stored and the screen stays
        // open.
        save(e)
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertTrue(wishes().isEmpty() && !e.isFinishing)
        listOf("a", "b", "c").forEach { addTag(e, it) }
        // New tags go in front, so adding a, b, c shows c, b, a, followed by the add entry.
        assertEquals(listOf("c", "b", "a", "+ 添加标签"), tags(e))
        // Tapping jzqxm in row 0 removes that tag, which here is "c".
        tap(rows(e, R.id.xaxukb_drlbiyy).getChildAt(0).findViewById(R.id.jzqxm))
        assertEquals(listOf("b", "a", "+ 添加标签"), tags(e))
        save(e, "w")
        val w = wishes().single()
        // The first insert into an empty repository gets id 1, and the tags are stored in the
        // order they are shown.
        assertEquals(listOf(1, "w", listOf("b", "a")), listOf(w.id, w.content, w.tags))
        assertEquals("写于" + w.time, text(e, R.id.rxjset))
        assertTrue(e.isFinishing)
        save(write(), "v")
        assertEquals(listOf(1, 2), wishes().map { it.id })
    }

    @Test // job 3
    fun completeWithDate() {
        seed(WishBean(1, "t", "a"))
        home()
        var e = open(0)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(vis(e, R.id.xxurb_bmhe), vis(e, R.id.lqquir)))
        tap(e, R.id.nydrub)
        assertEquals(View.VISIBLE, vis(e, R.id.lqquir))
        tap(e, R.id.tijakhi)
        // DatePicker months count from 0, so updateDate(2024, 2, 5) is shown as "2024-3-5" and
        // stored with mMonth 3.
        ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.date_picker).updateDate(2024, 2, 5)
        sure()
        assertEquals("2024-3-5", text(e, R.id.tijakhi))
        save(e)
        wishes().single().let { assertEquals(listOf(true, 2024, 3, 5), listOf(it.complete, it.mYear, it.mMonth, it.mDay)) }
        e = open(0)
        assertEquals("2024-3-5", text(e, R.id.tijakhi))
        // Once oxfbr is tapped, the date row is hidden, and saving resets complete to false and
        // the date to 0, 0, 0.
        tap(e, R.id.oxfbr)
        assertEquals(View.GONE, vis(e, R.id.lqquir))
        save(e)
        wishes().single().let { assertEquals(listOf(false, 0, 0, 0), listOf(it.complete, it.mYear, it.mMonth, it.mDay)) }
    }

    @Test // job 4
    fun listAndEdit() {
        home()
        var l = list()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(vis(l, R.id.zgccaci_mkujv), vis(l, R.id.vffpid_eiyw)))
        // The wishes are seeded after the first list screen is open, so a second list() is needed
        // to show them; row 1 is the second seeded wish.
        seed(WishBean(1, "t", "a"), WishBean(2, "t", "b", mutableListOf("x", "y"), true, 2024, 3, 5))
        l = list()
        val r = rows(l, R.id.vffpid_eiyw)
        assertEquals(listOf(2, View.GONE), listOf(r.childCount, vis(l, R.id.zgccaci_mkujv)))
        tap(r.getChildAt(1))
        val e = next(l, WishEditActivity::class.java)
        assertEquals(listOf("编辑心愿", "b"), listOf(text(e, R.id.uspeytz), text(e, R.id.vpgnfaw)))
        assertEquals(listOf("x", "y", "+ 添加标签"), tags(e))
        assertTrue(e.findViewById<RadioButton>(R.id.nydrub).isChecked)
        assertEquals(View.VISIBLE, vis(e, R.id.shhnr_xoyq))
        save(e, "c")
        assertEquals(listOf("a", "c"), wishes().map { it.content })
        assertEquals(listOf("x", "y"), wishes()[1].tags)
    }

    @Test // job 5
    fun delete() {
        seed(WishBean(1, "t", "a"), WishBean(2, "t", "b"))
        home()
        val e = open(0)
        tap(e, R.id.shhnr_xoyq)
        // Cancel leaves both wishes in place, and the second tap uses the same open screen.
        sure(R.id.tv_cancel)
        assertEquals(2, wishes().size)
        tap(e, R.id.shhnr_xoyq)
        sure()
        assertEquals(listOf(2), wishes().map { it.id })
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(e.isFinishing)
    }

    @Test // job 6: the id counter moves only on insert
    fun idsAfterEdit() {
        home()
        // Saving a, b and c gives ids 1 to 3. Editing wish 1 keeps its id and does not move the
        // counter, so d gets 4.
        listOf("a", "b", "c").forEach { save(write(), it) }
        save(open(0), "a2")
        save(write(), "d")
        assertEquals(listOf(1, 2, 3, 4), wishes().map { it.id })
        // open(3) is wish d, the fourth row, so deleting it leaves a2, b and c.
        tap(open(3), R.id.shhnr_xoyq)
        sure()
        assertEquals(listOf("a2", "b", "c"), wishes().map { it.content })
    }
}
