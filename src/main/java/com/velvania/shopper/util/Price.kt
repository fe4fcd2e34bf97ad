package com.velvania.shopper.util

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryState
import com.velvania.shopper.model.ProductItem
import java.text.DecimalFormat

/** The price with two decimals in the context's locale, the currency after it or before it. */
fun preparePriceText(price: Double, currency: String, currencyFirst: Boolean, context: Context): CharSequence {
    val amount = String.format(context.resources.configuration.locales[0], "%.2f", price)
    return (if (currencyFirst) "$currency $amount" else "$amount $currency").trim()
}

fun setPriceText(view: TextView, price: Double, currency: String, currencyFirst: Boolean) {
    view.text = preparePriceText(price, currency, currencyFirst, view.context)
}

/**
 * Sizes the price texts from the state; the discount percent shows the in-cart discount rate
 * unless hideDiscountPercent is true.
 */
fun changeProductPriceTextSize(state: ProductGalleryState, discountPercent: TextView, priceNotDiscounted: TextView,
                               priceSell: TextView, hideDiscountPercent: Boolean?) {
    priceSell.textSize = state.priceTextSize.toFloat()
    priceNotDiscounted.textSize = state.discountTextSize.toFloat()
    discountPercent.textSize = state.discountTextSize.toFloat()
    val rate = AppPreferences.getProductListSpecialDiscount()?.rate
    if (hideDiscountPercent == true || rate == null) {
        discountPercent.visibility = View.GONE
    } else {
        discountPercent.text = "%" + DecimalFormat("0.##").format(rate)
        discountPercent.visibility = View.VISIBLE
    }
}

/**
 * The in-cart special discount text for this product, from the product list setting: null when
 * none is set, "$Hata$" when the setting lacks its rate or text.
 */
fun ProductItem.specialDiscountInTheCart(): String? {
    val setting = AppPreferences.getProductListSpecialDiscount() ?: return null
    val rate = setting.rate ?: return "\$Hata\$"
    val text = setting.text ?: return "\$Hata\$"
    return text.replace("{price}", DecimalFormat("0.00").format(price * (100 - rate) / 100))
}

/**
 * Shows the in-cart special discount in the web view; true when there is one, so the sell price is
 * to be struck through.
 */
fun ProductItem.showSpecialDiscountInTheCart(context: Context, webView: WebView, container: LinearLayout): Boolean {
    val text = specialDiscountInTheCart()
    if (text.isNullOrEmpty() || text.contains("\$Hata\$")) {
        container.visibility = View.GONE
        return false
    }
    webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
    container.visibility = View.VISIBLE
    return true
}
