package com.velvania.shopper

import android.webkit.WebView
import com.velvania.ayyildiz.R
import com.velvania.shopper.app_modules.app_opening.LauncherActivity
import com.velvania.shopper.app_modules.app_opening.WebAppActivity
import com.velvania.shopper.util.Share
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command: the app from its launcher against a running shop server (system
 * properties shop.host, shop.user, shop.pass), printing what a user would see. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Share.put("host", System.getProperty("shop.host"))
        Share.put("user_name", System.getProperty("shop.user"))
        Share.put("pass", System.getProperty("shop.pass"))
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        println("App: LauncherActivity started, logging in as ${System.getProperty("shop.user")}")
        idleUntil { launcher.isFinishing || ShadowToast.getLatestToast() != null }
        ShadowToast.getTextOfLatestToast()?.let { println("App: toast \"$it\"") }
        val next = shadowOf(launcher).nextStartedActivity ?: return println("App: stays on LauncherActivity")
        val web = Robolectric.buildActivity(WebAppActivity::class.java, next).setup().get()
        println("App: WebAppActivity shows " + shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
