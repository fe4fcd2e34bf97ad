/*
 * The cart's new total count, and whether its change is animated.
 */
package com.velvania.shopper.model.data

data class CartCountChangeData(val cartTotalCount: Double, val isAnimated: Boolean)
