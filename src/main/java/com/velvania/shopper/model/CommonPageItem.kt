package com.velvania.shopper.model

/**
 * One section of a page such as the basket; type names the section ("cart_items", "cart_campaigns").
 */
data class CommonPageItem(
        val header: Translation?,
        val type: String,
        val column: Int,
        val is_header_visible: Boolean,
        val ratio: Double,
        val items: ArrayList<Any>,
        val sub_header: Translation?,
        val footer: Translation?
)
