package com.velvania.shopper.custom_views

import android.graphics.Typeface

/** The typeface of the app's tags and titles. */
object FontHelper {
    fun typeface(): Typeface = Typeface.DEFAULT_BOLD
}
