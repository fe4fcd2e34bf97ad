package com.velvania.shopper.model.extension

import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Tool

/** The option as a product, priced with its VAT. */
fun IndexItem.OptionsBean.toProductItem() = ProductItem(id, Tool.addVat(price_sell, vat))
