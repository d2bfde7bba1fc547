/*
 * Routes an incoming link to another screen and then closes itself. The URL comes from the
 * intent's data for a VIEW action, or otherwise from the LINK_URL extra. An OAuth link goes to
 * EmbedActivity only when an EmbedActivity is on top, and its handling waits until DataStore has
 * loaded. Every other case forwards the same intent to MainActivity.
 */
package com.pridedex.note.ui.deepLink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.managers.AppleAuthManager
import com.pridedex.note.managers.LinkManager
import com.pridedex.note.ui.base.BaseActivity
import com.pridedex.note.ui.base.EmbedActivity
import com.pridedex.note.ui.home.MainActivity

/**
 * 深链接路由 Activity。
 *
 * 接收外部链接，转交给对应的 Activity 处理后结束自身。
 */
class DeepLinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val linkUrl: String? = when {
            intent.action == Intent.ACTION_VIEW -> intent.data.toString()
            else -> intent.getStringExtra("LINK_URL")
        }

        // The top activity reference may be absent; a null here fails the is-check below, so the
        // link goes to MainActivity.
        val activity: Activity? = App.shared.topActivity?.get()
        if (linkUrl != null && LinkManager.isOAuthDeepLink(linkUrl) && activity is EmbedActivity) {
            // OAuth 回调交给 EmbedActivity，数据加载完成后再处理链接
            intent.setClass(this, EmbedActivity::class.java)
            startActivity(intent)
            DataStore.shared.runWhenLoaded {
                // The link is handled only once the data has loaded, after the EmbedActivity has
                // been started.
                AppleAuthManager.handleOAuthDeepLinkData(linkUrl)
            }
        } else {
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        }

        // Runs after both branches, so this activity closes once the intent has been passed on.
        finish()
    }
}
