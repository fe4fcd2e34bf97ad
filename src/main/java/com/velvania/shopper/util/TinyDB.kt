/*
 * Gives typed access to the default SharedPreferences. Each put writes one key and applies it
 * asynchronously, and each get reads the key back with a fallback.
 */
package com.velvania.shopper.util

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Objects, lists, doubles and booleans in the default SharedPreferences; objects and lists are
 * kept as Gson JSON.
 */
class TinyDB(appContext: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
    private val gson = Gson()

    /**
     * Doubles are stored as strings, so an absent or unparsable value gives defaultValue.
     */
    fun getDouble(key: String, defaultValue: Double): Double =
        preferences.getString(key, null)?.toDoubleOrNull() ?: defaultValue

    fun putDouble(key: String, value: Double) {
        preferences.edit().putString(key, value.toString()).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Gives null when the key is absent.
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, classOfT) }

    fun putObject(key: String, obj: Any?) {
        preferences.edit().putString(key, gson.toJson(obj)).apply()
    }

    /**
     * Parses the stored JSON array and decodes each element to classOfT. A stored value that is
     * not a JSON array throws from asJsonArray.
     */
    fun getListObject(key: String, classOfT: Class<*>): ArrayList<Any>? =
        preferences.getString(key, null)?.let { json ->
            JsonParser.parseString(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, classOfT) }
        }

    fun putListObject(key: String, list: ArrayList<Any>) {
        preferences.edit().putString(key, gson.toJson(list)).apply()
    }
}
