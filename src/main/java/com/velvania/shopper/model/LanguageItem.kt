/*
 * A language as an id and a name; equality compares both.
 */
package com.velvania.shopper.model

data class LanguageItem(val id: String, val name: String)
