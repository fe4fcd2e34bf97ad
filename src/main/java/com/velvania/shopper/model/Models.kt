package com.velvania.shopper.model

data class LanguageItem(val id: String, val name: String)

class CurrencyItem

data class ProductDetailTitleBarModel(
        val title: Translation,
        val key: String,
        val icon: String?,
        val link: String?,
        val isVisible: Boolean
)

data class ProductItem(val id: String, val price: Double)
