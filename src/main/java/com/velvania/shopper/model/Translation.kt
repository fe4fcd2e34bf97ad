package com.velvania.shopper.model

/**
 * One text in each language the shops use; defaultValue stands in for an empty one.
 */
data class Translation(
        val tr: String,
        val en: String,
        val az: String,
        val ar: String,
        val ru: String,
        val de: String,
        val ka: String,
        val fr: String,
        val fa: String,
        val uz: String,
        val mn: String,
        val defaultValue: String
)
