/*
 * Reads DeviceInfo and AppPreferences again on each access, so a newly saved token, language or
 * tag setting takes effect on the next request or bind.
 */
package com.velvania.shopper

import com.velvania.shopper.model.InitModel.Settings.Tags.Tag
import com.velvania.shopper.model.enum_.TagPosition

/**
 * Parameters every shop request carries, and the catalog tag settings: a tag with no stored
 * setting or position is hidden.
 */
object RequestBuilder {
    /**
     * A new map on each access, so fields a caller adds reach only its own request.
     */
    val defaultParams: HashMap<String, Any>
        get() = hashMapOf("token" to DeviceInfo.token, "lang" to DeviceInfo.deviceLanguage)

    val newTagPosition: TagPosition get() = position(AppPreferences.getNewTag())
    val inStockTagPosition: TagPosition get() = position(AppPreferences.getStockTag())
    val stockOutTagPosition: TagPosition get() = position(AppPreferences.getStockOutTag())
    val s1TagPosition: TagPosition get() = position(AppPreferences.getS1Tag())
    val s2TagPosition: TagPosition get() = position(AppPreferences.getS2Tag())
    val s3TagPosition: TagPosition get() = position(AppPreferences.getS3Tag())
    val s4TagPosition: TagPosition get() = position(AppPreferences.getS4Tag())

    val stockOutText: String? get() = AppPreferences.getStockOutTag()?.text

    /**
     * Example: no stored tag, or a tag whose position is null, gives hide.
     */
    private fun position(tag: Tag?): TagPosition = tag?.position ?: TagPosition.hide
}
