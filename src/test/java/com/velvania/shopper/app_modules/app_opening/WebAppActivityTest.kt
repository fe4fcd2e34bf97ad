/*
 * Opens WebAppActivity with an optional url extra and checks, through the Robolectric shadow, what
 * its WebView loads. A saved token is appended only for the app's own host, and with no url the
 * host root loads. Links stay inside the WebView, and back steps through its history before the
 * activity finishes.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Intent
import android.webkit.WebView
import com.velvania.ayyildiz.R
import com.velvania.shopper.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebAppActivityTest {
    private fun open(url: String?): WebAppActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebAppActivity::class.java)
        // Without the extra, the activity falls back to the host.
        if (url != null) intent.putExtra("url", url)
        return Robolectric.buildActivity(WebAppActivity::class.java, intent).setup().get()
    }

    private val WebAppActivity.webView get() = findViewById<WebView>(R.id.webview)

    private fun loaded(activity: WebAppActivity) = shadowOf(activity.webView).lastLoadedUrl

    @Test
    fun urlOnTheAppHostCarriesTheSavedToken() {
        DeviceInfo.saveToken("t1")
        // The host match ignores case, and token=t1 is appended as a query parameter.
        assertEquals("https://WWW.velvania.com/sepet?token=t1", loaded(open("https://WWW.velvania.com/sepet")))
    }

    @Test
    fun urlOfAnotherHostLoadsUnchanged() {
        DeviceInfo.saveToken("t1")
        // A payment page on another host gets no token appended.
        assertEquals("https://pay.example.org/3d", loaded(open("https://pay.example.org/3d")))
    }

    @Test
    fun withoutUrlTheHostLoadsWithoutRest1() {
        assertEquals("https://www.velvania.com", loaded(open(null)))
    }

    @Test
    fun linksStayInTheWebViewAndBackStepsThroughThem() {
        val activity = open("https://www.velvania.com/")
        val webView = activity.webView
        // Returning true means the activity loads the link in its own WebView instead of handing
        // it elsewhere.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://www.velvania.com/urun/1"))
        assertEquals("https://www.velvania.com/urun/1", shadowOf(webView).lastLoadedUrl)
        // the history the two loaded pages leave in a browser
        shadowOf(webView).pushEntryToHistory("https://www.velvania.com/")
        shadowOf(webView).pushEntryToHistory("https://www.velvania.com/urun/1")

        // With history to go back to, back steps the WebView back once and keeps the activity; the
        // second press finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
