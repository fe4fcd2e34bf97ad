/*
 * Keeps the running Application so code without a Context can reach the app context.
 */
package com.velvania.shopper

import android.app.Application
import android.content.Context

class VelvaniaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: VelvaniaApplication

        /**
         * Throws until onCreate has set instance.
         */
        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
