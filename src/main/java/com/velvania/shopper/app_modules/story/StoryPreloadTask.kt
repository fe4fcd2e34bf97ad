package com.velvania.shopper.app_modules.story

import android.content.Context
import com.velvania.shopper.util.Logger
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Fetches a story video once into the app's cache, where its page plays it from. A failed fetch
 * leaves the page to stream the video.
 */
class StoryPreloadTask(private val url: String, context: Context) {
    val file = File(context.cacheDir, "story_" + Integer.toHexString(url.hashCode()))

    fun run() {
        if (file.exists()) return
        val part = File(file.path + ".part")
        try {
            URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(file)
        } catch (e: IOException) {
            part.delete()
            Logger.error("StoryPreloadTask", "story video not fetched: $url: ${e.message}")
        }
    }
}
