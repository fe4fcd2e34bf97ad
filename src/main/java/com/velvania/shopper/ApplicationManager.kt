package com.velvania.shopper

import com.velvania.ayyildiz.R

/**
 * Tells which of the shop apps built from this code is running, by the app_code setting.
 */
object ApplicationManager {
    enum class AppName { Ayyildiz, ModaSelvim }

    fun isCurrentApp(app: AppName): Boolean = AppConfig.setting("app_code", R.string.app_code) == app.name
}
