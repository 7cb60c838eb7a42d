/*
 * Reads and writes app flags in one preference store named by CONFIG_NAME: first launch,
 * agreement, notice style and visibility, and the toutiao markers. Each flag has a matching getter
 * and setter, either as a pair of functions or as a property. Every access fetches the PrefsHelper
 * instance again, so nothing is cached in this object. gotTOKEN is the only value that lives
 * purely in memory.
 */
package com.gartavik.config

import com.common.utils.PrefsHelper

object AppConfig {
    private const val CONFIG_NAME = "app_config"
    private const val IS_FIRST_APP = "is_first_app"
    private const val AGREEMENT_STATUS = "agreement_status"
    private const val NOTICE_STYLE = "notice_style"
    private const val NOTICE_SHOW = "notice_show"

    private const val IS_TOUTIAO_FIRST = "is_toutiao_first"
    private const val IS_TOUTIAO_SCOEND = "is_toutiao_scoend"
    private const val FIRST_TOUTIAO_TIME = "first_toutiao_time"
    /**
     * Unlike the other flags, this is never persisted, so it is false again whenever the process
     * restarts. hasGotToken and setGotToken wrap it, but the var is public too.
     */
    var gotTOKEN = false

    /**
     * An unset key yields true, so a fresh install reads as a first launch until
     * saveFirstApp(false) is stored.
     */
    fun isFirstApp(): Boolean {
        return PrefsHelper.getInstance(CONFIG_NAME).getBoolean(IS_FIRST_APP, true)
    }

    fun saveFirstApp(first: Boolean) {
        PrefsHelper.getInstance(CONFIG_NAME).put(IS_FIRST_APP, first)
    }

    fun saveAgreement(agree: Boolean) {
        PrefsHelper.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS, agree)
    }

    /**
     * Defaults to false, so nothing counts as agreed until saveAgreement(true) has run.
     */
    fun isAgree(): Boolean {
        return PrefsHelper.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS, false)
    }

    fun saveNotice(isWhite: Boolean) {
        PrefsHelper.getInstance(CONFIG_NAME).put(NOTICE_STYLE, isWhite)
    }

    /**
     * Reads the value that saveNotice stores; an unset key yields true.
     */
    fun isWhite(): Boolean {
        return PrefsHelper.getInstance(CONFIG_NAME).getBoolean(NOTICE_STYLE, true)
    }

    fun saveNoticeShow(isShow: Boolean) {
        PrefsHelper.getInstance(CONFIG_NAME).put(NOTICE_SHOW, isShow)
    }

    fun isShowNotice(): Boolean {
        // Defaults to false, so the notice stays hidden until saveNoticeShow(true) is stored.
        return PrefsHelper.getInstance(CONFIG_NAME).getBoolean(NOTICE_SHOW, false)
    }

    var isToutiaoFirst: Boolean
        get() = PrefsHelper.getInstance(CONFIG_NAME).getBoolean(IS_TOUTIAO_FIRST, true)
        set(value) {
            PrefsHelper.getInstance(CONFIG_NAME).put(IS_TOUTIAO_FIRST, value)
        }

    var isToutiaoScoend: Boolean
        get() = PrefsHelper.getInstance(CONFIG_NAME).getBoolean(IS_TOUTIAO_SCOEND, true)
        set(value) {
            PrefsHelper.getInstance(CONFIG_NAME).put(IS_TOUTIAO_SCOEND, value)
        }

    var toutiaoFirstTime: Int
        get() = PrefsHelper.getInstance(CONFIG_NAME).getInt(FIRST_TOUTIAO_TIME)
        set(value) {
            PrefsHelper.getInstance(CONFIG_NAME).put(FIRST_TOUTIAO_TIME, value)
        }

    fun hasGotToken(): Boolean {
        return gotTOKEN
    }

    fun setGotToken(value: Boolean) {
        gotTOKEN = value
    }
}
