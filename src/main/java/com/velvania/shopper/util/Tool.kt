package com.velvania.shopper.util

import com.velvania.shopper.VelvaniaApplication

object Tool {
    /** The price with its VAT added; vat is a percent. */
    fun addVat(price: Double, vat: Double): Double = price * (100 + vat) / 100
}

/** The screen width in pixels. */
fun getScreenWidth(): Int = VelvaniaApplication.getAppContext().resources.displayMetrics.widthPixels
