package com.velvania.shopper

import android.text.TextUtils
import android.view.View
import com.velvania.shopper.util.Share
import java.util.Locale

/**
 * registrationId is written by the push service and email by the account store; both are unset
 * until then.
 */
object DeviceInfo {
    val registrationId: String
        get() = Share.getString("registration_id", "")!!

    val email: String?
        get() = Share.getString("email", null)

    val deviceLanguage: String
        get() = AppConfig.getLanguage()

    val token: String
        get() = Share.getString("token", "")!!

    fun saveToken(token: String) {
        Share.put("token", token)
    }

    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale(deviceLanguage)) == View.LAYOUT_DIRECTION_RTL

    fun isTablet(): Boolean =
        VelvaniaApplication.getAppContext().resources.configuration.smallestScreenWidthDp >= 600
}
