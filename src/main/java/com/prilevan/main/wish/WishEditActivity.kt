/*
 * Lets the user create or edit one wish (its text, a tag list, a completed flag and a completion
 * date) and writes it through WishRepository. A caller hands over the WishBean through the
 * companion's actionStart, which stores it in a static field before starting the activity.
 * initData then treats id 0 as a new wish and any other id as an edit. initView wires the tag
 * list, radio group, date picker, delete and save controls, most of which do their work inside
 * loadInter or loadFull callbacks. toSave checks the text and leads to toAddWish, which copies the
 * screen state back into that same bean.
 */
package com.prilevan.main.wish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bc.wallpaper.jinhong.R
import com.bc.wallpaper.jinhong.ui.wish.WishTagAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.common.utils.ClickUtils
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.common.utils.TimeUtils
import com.common.utils.ToastUtils
import com.ads.helper.loadFull
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.app.main.base.BaseActivity

import java.text.SimpleDateFormat

class WishEditActivity : BaseActivity() {
    /**
     * Id the bean gets on save: a new counter value for an insert, or the bean's own id for an
     * edit.
     */
    private var wishId = 0
    private var time: String = ""
    private var content: String? = ""
    /**
     * Screen copy of the tags; the literal "add" entry is a placeholder that the adapter shows as
     * the add button, and it is kept last.
     */
    var tags: MutableList<String> = ArrayList()
    /**
     * Mirrors the radio group; it decides whether the chosen date is stored or zeroed on save.
     */
    var complete = false
    private var isEdit = false
    var tagAdapter: WishTagAdapter? = null
    /**
     * Its first three entries serve as year, month and day when an edited wish has no stored date.
     */
    private val cDate = DateUtils.getCurrentDate()

    /**
     * Date chosen in the picker, shown as year-month-day with no zero padding, so month 3 and day
     * 9 display as "-3-9" at the end.
     */
    var mYear = 0
    var mMonth = 0
    var mDay = 0

    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst",true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadGGNative(this,findViewById<FrameLayout>(R.id.hsfefn_naqxftl))
        //记录原生标记位
        PrefsHelper.set("is_wish_native", true)

        ScreenUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yymzfvd_syvg))
        findViewById<RecyclerView>(R.id.xaxukb_drlbiyy).layoutManager = FlexboxLayoutManager(this)
        tagAdapter = WishTagAdapter(this,1)
        findViewById<RecyclerView>(R.id.xaxukb_drlbiyy).adapter = tagAdapter
        // The placeholder is added before any stored tags, and initData puts stored tags at index
        // 0, so it stays at the end.
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        tagAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.lbqkkaj_hqjenaf -> {
                    // Tapping the placeholder opens the input dialog; new tags go to index 0, so
                    // adding "a" then "b" gives [b, a, add].
                    if (tags[position] == "add") {
                        loadInter(this){
                            WishInputDialog(this).also {
                                it.onSureListener = object :
                                    WishInputDialog.OnClickListener {
                                    override fun sure(content: String) {
                                        loadFull(this@WishEditActivity) {
                                            tags.add(0,content)
                                            tagAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                }
                                it.show()
                            }
                        }
                    }
                }
                // Removes through the adapter by position.
                R.id.jzqxm -> {
                    loadInter(this){
                        tagAdapter?.remove(position)
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.vwkkd_zvmuyfc).setOnClickListener { finish() }
        // Checking nydrub marks the wish complete and shows the date row lqquir; checking oxfbr
        // hides it and clears the flag.
        findViewById<RadioGroup>(R.id.gvwhnuq).setOnCheckedChangeListener { _, checkedId ->
            loadInter(this){
                when (checkedId) {
                    R.id.nydrub -> {
                        findViewById<LinearLayout>(R.id.lqquir).visibility = View.VISIBLE
                        complete = true
                    }
                    R.id.oxfbr -> {
                        findViewById<LinearLayout>(R.id.lqquir).visibility = View.GONE
                        complete = false
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tijakhi).let {
            ClickUtils.doubleClick(it,object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(this@WishEditActivity){
                        // The picker opens on the current mYear, mMonth and mDay, which are zero
                        // for a new wish until one is picked.
                        DatePickerDialog(this@WishEditActivity,  mYear, mMonth, mDay ).also {
                            it.setOnSureListener(object :
                                DatePickerDialog.OnClickListener{
                                override fun sure(year: Int, month: Int, day: Int) {
                                    mYear = year
                                    mMonth = month
                                    mDay = day
                                    findViewById<TextView>(R.id.tijakhi).text = mYear.toString()+"-"+mMonth+"-"+mDay
                                }
                            })
                            it.show()
                        }
                    }
                }
            })

        }
        findViewById<TextView>(R.id.shhnr_xoyq).let {
            ClickUtils.doubleClick(it,object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(this@WishEditActivity){
                        WishDeleteDialog(this@WishEditActivity).also {
                            it.onSelectButtonListener = object :
                                WishDeleteDialog.OnSelectQuitListener {
                                override fun sure() {
                                    // Deletes the shared bean if there is one; the toast and
                                    // finish run either way.
                                    wishBean?.let { wishBean -> WishRepository.deleteWish(wishBean) }
                                    ToastUtils.showShort("删除成功")
                                    finish()
                                }
                            }
                            it.show()
                        }
                    }
                }
            })

        }

        findViewById<TextView>(R.id.dpovx).let {
            ClickUtils.doubleClick(it,object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    toSave()
                }
            })

        }

    }

    /**
     * Must run with the companion's wishBean already set by actionStart, since every field is read
     * from it.
     */
    override fun initData() {
        if (wishBean?.id == 0){
            isEdit = false
            findViewById<TextView>(R.id.uspeytz).text = "记录心愿"
            // A new id is one past the last stored counter, e.g. stored 5 gives 6, or 1 when the
            // repository holds no wishes.
            wishId = if (WishRepository.getWishList().size == 0){
                1
            }else{
                getWishId() +1
            }
            // Creation time is fixed here and kept unchanged on later edits.
            time = SimpleDateFormat("yyyy-MM-dd HH:mm").format(TimeUtils.getCurrentTime())
            findViewById<TextView>(R.id.rxjset).text = "写于$time"
        }else{
            isEdit = true
            findViewById<TextView>(R.id.uspeytz).text = "编辑心愿"
            //回显
            wishId = wishBean?.id ?:0
            // On edit, time is shown as stored, without the "写于" prefix used for new wishes.
            time = wishBean?.time.toString()
            findViewById<TextView>(R.id.rxjset).text = time
            content = wishBean?.content
            findViewById<EditText>(R.id.vpgnfaw).setText(content)
            if (wishBean?.tags != null && wishBean?.tags?.isNotEmpty()!!){
                wishBean?.tags?.let { tags.addAll(0,it) }
            }
            complete = wishBean?.complete!!
            // A stored year, month or day of 0 means no date was kept, so the current date from
            // cDate is shown instead.
            mYear = if (wishBean?.mYear!! == 0)cDate[0]else wishBean?.mYear!!
            mMonth =  if (wishBean?.mMonth!! == 0)cDate[1]else wishBean?.mMonth!!
            mDay = if (wishBean?.mMonth!! == 0)cDate[2]else wishBean?.mDay!!
            findViewById<TextView>(R.id.tijakhi).text = mYear.toString()+"-"+mMonth+"-"+mDay

            // Edit mode reveals xxurb_bmhe and the delete button shown below, which stay in their
            // layout state for new wishes.
            findViewById<LinearLayout>(R.id.xxurb_bmhe).visibility = View.VISIBLE
            //选中问题处理
            if (complete){
                findViewById<RadioButton>(R.id.nydrub).isChecked = true
                findViewById<RadioButton>(R.id.oxfbr).isChecked = false
                findViewById<LinearLayout>(R.id.lqquir).visibility = View.VISIBLE

            }else{
                findViewById<RadioButton>(R.id.nydrub).isChecked = false
                findViewById<RadioButton>(R.id.oxfbr).isChecked = true
            }
            findViewById<TextView>(R.id.shhnr_xoyq).visibility = View.VISIBLE
        }
    }
    private fun toSave(){
        // Blank text stops the save with a toast; the bean is not touched.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.vpgnfaw).text.toString())){
            Toast.makeText(this,"愿望内容不能为空~",Toast.LENGTH_SHORT).show()
            return
        }
        loadFull(this){
            toAddWish()
        }
    }
    /**
     * Writes the edited fields into the same static bean before storing it, so the caller's object
     * is changed as well.
     */
    private fun toAddWish(){
        // Only an insert moves the id counter on; an edit keeps it.
        if (!isEdit) setWishId(wishId)
        // The placeholder, always the last entry, must not be stored as a tag.
        tags.removeAt(tags.lastIndex)
        wishBean?.id = wishId
        wishBean?.time = time
        wishBean?.content = findViewById<EditText>(R.id.vpgnfaw).text.toString()
        wishBean?.tags = tags
        wishBean?.complete = complete
        // The date is kept only for completed wishes; otherwise zeros are stored, which initData
        // reads back as "no date".
        if (complete){
            wishBean?.mYear = mYear
            wishBean?.mMonth = mMonth
            wishBean?.mDay = mDay
        }else{
            wishBean?.mYear = 0
            wishBean?.mMonth = 0
            wishBean?.mDay = 0
        }

        // isEdit from initData chooses between update and insert of the same bean.
        wishBean?.let {
            if (isEdit){
                WishRepository.updateWish(it)
            }else{
                WishRepository.insertWish(it)
            }
        }

        finish()
    }
    override fun setLayoutId(): Int {
        return R.layout.mfwgi_cychkm_ibrowq
    }

    companion object{
        /**
         * Shared by every launch of this activity; the last actionStart call decides which wish is
         * shown.
         */
        var wishBean: WishBean? = null
        fun actionStart(activity: Activity,wishBean: WishBean){
            this.wishBean = wishBean
            activity.startActivity(Intent(activity,WishEditActivity::class.java))
        }
    }
    /**
     * The counter sits in preferences under "wish_id", so ids continue from their last value
     * across launches.
     */
    fun setWishId(id:Int){
        PrefsHelper.set("wish_id",id)
    }
    fun getWishId():Int{
        return PrefsHelper.getInt("wish_id")
    }


}
