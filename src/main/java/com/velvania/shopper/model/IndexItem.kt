/*
 * Plain model of showcase data; every field has a default, so a missing value reads as empty,
 * null, zero or, for in_stock, true.
 */
package com.velvania.shopper.model

/**
 * A showcase entry. OptionsBean serves as a catalog section, as its catalog options, and as a
 * story with its story items.
 */
class IndexItem {
    /**
     * price_sell and vat feed toProductItem, which adds the VAT; StoryDisplayFragment reads
     * story_items, and catalog_options nest options within options.
     */
    class OptionsBean(
            val id: String = "",
            val name: String? = null,
            val image: String? = null,
            val image_ratio: Float? = null,
            val price_sell: Double = 0.0,
            val price_not_discounted: Double = 0.0,
            val vat: Double = 0.0,
            val target_currency: String? = null,
            val in_stock: Boolean = true,
            val is_new_product: String? = null,
            val is_display_product: String? = null,
            val s1: String? = null,
            val s2: String? = null,
            val s3: String? = null,
            val s4: String? = null,
            val s5: String? = null,
            val s6: String? = null,
            val s7: String? = null,
            val s8: String? = null,
            val s9: String? = null,
            val s10: String? = null,
            val catalog_options: List<OptionsBean> = emptyList(),
            val story_items: List<StoryItem> = emptyList()
    )

    /**
     * image is the media URL for either kind; a null isVideo counts as an image.
     */
    class StoryItem(val image: String? = null, val isVideo: Boolean? = null)
}
