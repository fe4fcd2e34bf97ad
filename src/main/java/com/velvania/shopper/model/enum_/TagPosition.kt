package com.velvania.shopper.model.enum_

/** Where a tag sits on the product photo; hide shows none. */
enum class TagPosition { right_top, left_top, left_bottom, right_bottom, hide }
