package com.velvania.shopper.model

/** A product as the price helpers take it: its id and its price with VAT. */
data class ProductItem(val id: String, val price: Double)
