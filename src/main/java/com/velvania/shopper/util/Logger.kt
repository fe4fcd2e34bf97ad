/*
 * Thin wrappers over android.util.Log; a null debug message logs as empty.
 */
package com.velvania.shopper.util

import android.util.Log

object Logger {
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun d(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }
}
