/*
 * Shows a web page in a WebView, with the title and URL taken from the EXTRA_TITLE and EXTRA_URL
 * intent extras, under a title bar with a back button.
 */
package com.wallpaperapp.app.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseActivity
import com.bc.wallpaper.jinhong.R
import com.common.utils.ScreenUtils

class WebActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        ScreenUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_web_title))
        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra(EXTRA_TITLE)
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).apply {
            // A WebViewClient keeps link navigation inside this WebView instead of handing it to a
            // browser.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // Without a URL extra, initData returns here and the page stays blank.
            loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TYPE = "type"
    }
}
