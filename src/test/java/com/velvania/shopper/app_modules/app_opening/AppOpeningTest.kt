/*
 * Runs the app-opening flow against a local ShopServer stub. setUp starts the stub and stores its
 * host and the demo credentials in Share before any activity launches. tearDown stops the stub
 * unless a test already did. Tests either launch LauncherActivity or drive SplashViewModel
 * directly. They pump the main looper with idleUntil until the asynchronous work answers, then
 * check the token, the register response, toasts, the next activity and database rows.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.ViewModelProvider
import com.velvania.shopper.DeviceInfo
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.Notification
import com.velvania.shopper.helper.MessageHistoryDatabaseHelper
import com.velvania.shopper.idleUntil
import com.velvania.shopper.model.GetRegisterResponse
import com.velvania.shopper.util.Share
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopstub.ShopServer

@RunWith(RobolectricTestRunner::class)
class AppOpeningTest {
    private val server = ShopServer(0, "demo", "secret", null)
    /**
     * Records that stopServer already ran, so tearDown does not stop the stub a second time.
     */
    private var serverRunning = true

    @Before
    fun setUp() {
        server.start()
        // Stored before launch so the launcher finds these values when it logs in.
        Share.put("host", server.host())
        Share.put("user_name", "demo")
        Share.put("pass", "secret")
    }

    @After
    fun tearDown() {
        if (serverRunning) server.stop()
    }

    private fun stopServer() {
        server.stop()
        serverRunning = false
    }

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    private fun register(): GetRegisterResponse {
        val viewModel = SplashViewModel()
        viewModel.register()
        // Waits for both a response and loading turned off, so the response read below is the
        // final one.
        idleUntil { viewModel.registerResponseLiveData.value != null && viewModel.getLoading().value == false }
        assertEquals(false, viewModel.getLoading().value)
        return viewModel.registerResponseLiveData.value!!
    }

    @Test
    fun launcherLogsInRegistersTheDeviceAndOpensTheWebApp() {
        val history = MessageHistoryDatabaseHelper.writableDatabase
        // An old history row that the launcher is expected to clear.
        history.insert(MessageHistoryDatabaseHelper.TABLE, null, ContentValues().apply { put("text", "eski"); put("time", 1L) })

        val launcher = launch()
        // The launcher finishes after it starts the next activity.
        idleUntil { launcher.isFinishing }

        assertEquals(0L, DatabaseUtils.queryNumEntries(history, MessageHistoryDatabaseHelper.TABLE))
        assertTrue(DeviceInfo.token.isNotEmpty())
        // Asking the same owner through ViewModelProvider gives the launcher's own SplashViewModel
        // instance.
        val registered = ViewModelProvider(launcher).get(SplashViewModel::class.java).registerResponseLiveData.value!!
        assertEquals(1, registered.success)
        // one device object; the unset email is left out
        assertEquals(mapOf("registrationId" to "", "devicePlatform" to "android", "deviceLanguage" to "tr"), registered.data.single())
        assertEquals(WebAppActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordShowsLoginFailedAndStays() {
        // Overrides the password set in setUp before launching.
        Share.put("pass", "wrong")
        val launcher = launch()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Giriş Başarısız !", ShadowToast.getTextOfLatestToast())
        // A failed login leaves no token saved.
        assertEquals("", DeviceInfo.token)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun unreachableServerShowsTheFailure() {
        stopServer()
        val launcher = launch()
        idleUntil { ShadowToast.getLatestToast() != null }
        // The toast carries the connection failure's message; it is also passed as the assertion
        // message, so a failure shows the actual text.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun registrationWithATokenTheServerNeverIssuedIsRefused() {
        // The token is saved locally but is unknown to the stub, so registration is refused with
        // code InvalidToken.
        DeviceInfo.saveToken("never-issued")
        val response = register()
        assertEquals(0, response.success)
        assertEquals("InvalidToken", response.message.single().code)
    }

    @Test
    fun registrationErrorPostsAnEmptyResponse() {
        stopServer()
        // When the request fails, the view model still posts a value: an empty response with
        // success 0. register() therefore has something to return.
        assertEquals(GetRegisterResponse(emptyList(), emptyList(), 0, ""), register())
    }

    @Test
    fun notificationIsReadAndWrittenBack() {
        // Inserted straight through Room's open helper, replacing any existing row with id 7.
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase.insert("notification",
                SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply { put("id", 7); put("title", "Kampanya"); put("text", "İndirim"); put("read", false) })
        val viewModel = SplashViewModel()
        val seen = mutableListOf<Notification?>()
        // observeForever needs no lifecycle owner; every emitted value is collected in seen.
        viewModel.getNotification(7).observeForever { seen += it }
        idleUntil { seen.isNotEmpty() }
        val notification = seen.last()!!
        assertEquals("Kampanya", notification.title)

        notification.read = true
        // The write is asynchronous. The observed LiveData emits the row again, and the wait below
        // watches for that emission.
        viewModel.updateNotification(notification)
        idleUntil { seen.last()?.read == true }
        assertEquals(true, seen.last()?.read)
    }
}
