/*
 * Holds about-screen text for data binding: version and description default to application
 * resource strings, and setting comment notifies bound views.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import com.velvania.ayyildiz.R
import com.velvania.shopper.VelvaniaApplication

data class AboutAppItem(
        val app_version : String = VelvaniaApplication.getAppContext().getString(R.string.version_desc) + " 3.63.9",
        val app_desc : String = "${VelvaniaApplication.getAppContext().getString(R.string.app_domain_name)} ${VelvaniaApplication.getAppContext().getString(R.string.android_app)}"
): BaseObservable() {
    var comment : String = ""
        set (value) {
            field = value
            notifyPropertyChanged(5)
        }
}
