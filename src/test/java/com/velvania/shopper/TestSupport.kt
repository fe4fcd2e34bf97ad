package com.velvania.shopper

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done() holds, as the app's network and database threads answer. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
