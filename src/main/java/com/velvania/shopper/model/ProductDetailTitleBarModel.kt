/*
 * One entry of the product detail title bar; icon and link may be null.
 */
package com.velvania.shopper.model

data class ProductDetailTitleBarModel(
        val title: Translation,
        val key: String,
        val icon: String?,
        val link: String?,
        val isVisible: Boolean
)
