/*
 * Resolves colour resources through the app context on every access, so each result follows the
 * current configuration.
 */
package com.velvania.shopper.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.velvania.ayyildiz.R
import com.velvania.shopper.VelvaniaApplication

/** The app's colours and plain solid backgrounds, from its colour resources. */
object ColorsAndBackgrounds {
    val appMainColor: Int get() = color(R.color.app_main)
    /**
     * Each access makes a new ColorDrawable, so changing one drawable's bounds or alpha affects no
     * other view.
     */
    val commonInStockBackground: Drawable? get() = ColorDrawable(color(R.color.in_stock_background))
    val commonStockOutBackground: Drawable? get() = ColorDrawable(color(R.color.stock_out_background))
    val detailDiscountActiveBackground: Drawable? get() = ColorDrawable(color(R.color.discount_active_background))

    private fun color(res: Int): Int = VelvaniaApplication.getAppContext().getColor(res)
}
