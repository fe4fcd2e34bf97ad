/*
 * Switches a context to a language. setLocale makes the Locale the JVM default, writes it into the
 * resources' configuration and returns a context built from that configuration. onAttach only
 * forwards to it.
 */
package com.velvania.shopper.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the app language to a context's resources. */
object LocaleHelper {
    fun onAttach(context: Context, language: String?): Context = setLocale(context, language)

    fun setLocale(context: Context, language: String?): Context {
        // A null or empty language keeps the current default locale.
        val locale = if (language.isNullOrEmpty()) Locale.getDefault() else Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
