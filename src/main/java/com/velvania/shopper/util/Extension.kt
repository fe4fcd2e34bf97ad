package com.velvania.shopper.util

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvania.shopper.AppConfig
import com.velvania.shopper.DeviceInfo
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.Message
import com.velvania.shopper.model.Translation
import java.util.Locale

/**
 * The url carrying the saved login token, so the site opens in the user's session; unchanged
 * while no token is saved.
 */
fun urlWithUserLoginSafety(url: String): String {
    val token = DeviceInfo.token
    if (token.isEmpty()) return url
    return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString()
}

/** The language under its own name, as its speakers write it, whatever the app language. */
fun LanguageItem.toUnlocalized(): LanguageItem {
    val locale = Locale(id)
    return copy(name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) })
}

/** The text for the app language; an empty or missing one falls back to the default slot. */
fun getLocaleValueWithDefault(translation: Translation): String {
    val value = when (AppConfig.getLanguage()) {
        "tr" -> translation.tr
        "en" -> translation.en
        "az" -> translation.az
        "ar" -> translation.ar
        "ru" -> translation.ru
        "de" -> translation.de
        "ka" -> translation.ka
        "fr" -> translation.fr
        "fa" -> translation.fa
        "uz" -> translation.uz
        "mn" -> translation.mn
        else -> ""
    }
    return value.ifEmpty { translation.defaultValue }
}

/** The texts of the API's messages, one line each. */
fun getApiMessage(messages: List<Message>): String =
    messages.joinToString("\n") { it.text.joinToString(" ") }

/** The code of the API's first message. */
fun getApiErrorCode(messages: List<Message>): String? = messages.firstOrNull()?.code

fun loadUrl(view: ImageView, url: String?) {
    Glide.with(view).load(url).into(view)
}
