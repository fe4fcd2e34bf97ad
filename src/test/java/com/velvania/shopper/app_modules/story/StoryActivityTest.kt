package com.velvania.shopper.app_modules.story

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.sun.net.httpserver.HttpServer
import com.velvania.ayyildiz.R
import com.velvania.shopper.app_modules.showcase.ShowcaseStories
import com.velvania.shopper.idleUntil
import com.velvania.shopper.model.IndexItem.OptionsBean
import com.velvania.shopper.model.IndexItem.StoryItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StoryActivityTest {
    private val video = ByteArray(4096) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val base get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    @Before
    fun setUp() {
        server.createContext("/story.mp4") { exchange ->
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.use { it.write(video) }
        }
        server.start()
        ShowcaseStories.setStories(listOf(
                OptionsBean(id = "0", story_items = listOf(StoryItem("$base/0.jpg"))),
                OptionsBean(id = "1", story_items = listOf(StoryItem("$base/1a.jpg"), StoryItem("$base/1b.jpg"))),
                OptionsBean(id = "2", story_items = listOf(StoryItem("$base/story.mp4", true)))))
    }

    @After
    fun tearDown() = server.stop(0)

    private fun start(position: Int): StoryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoryActivity::class.java).putExtra("CLICKED_POSITION", position)
        return Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
    }

    private val StoryActivity.pager get() = findViewById<ViewPager>(R.id.viewPager)

    /** Taps a part of the story page on show, and lets the page scroll run. */
    private fun StoryActivity.tap(part: Int) {
        val page = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:${pager.currentItem}")!!
        page.requireView().findViewById<View>(part).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun opensAtTheClickedStoryAndTapsThroughItsItemsToTheNext() {
        val activity = start(1)
        assertEquals(1, activity.pager.currentItem)
        activity.tap(R.id.story_next)
        assertEquals(1, activity.pager.currentItem)
        activity.tap(R.id.story_next)
        assertEquals(2, activity.pager.currentItem)
    }

    @Test
    fun pastTheLastStoryTheActivityFinishes() {
        val activity = start(2)
        activity.tap(R.id.story_next)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnTheFirstStoryStaysThere() {
        val activity = start(0)
        activity.tap(R.id.story_previous)
        assertEquals(0, activity.pager.currentItem)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun videoIsFetchedIntoTheCache() {
        val activity = start(0)
        val file = StoryPreloadTask("$base/story.mp4", activity).file
        idleUntil { file.exists() }
        assertArrayEquals(video, file.readBytes())
    }
}
