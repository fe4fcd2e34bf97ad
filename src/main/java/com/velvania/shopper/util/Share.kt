package com.velvania.shopper.util

import android.content.Context
import android.content.SharedPreferences
import com.velvania.shopper.VelvaniaApplication

/**
 * Flags, strings and numbers kept in the "share" SharedPreferences file. Putting null removes the
 * key, so its getter gives the default again.
 */
object Share {
    private val prefs: SharedPreferences
        get() = VelvaniaApplication.getAppContext().getSharedPreferences("share", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean? = prefs.getBoolean(key, def)

    fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    fun getInt(key: String, def: Int): Int? = prefs.getInt(key, def)

    fun getFloat(key: String, def: Float): Float? = prefs.getFloat(key, def)
}
