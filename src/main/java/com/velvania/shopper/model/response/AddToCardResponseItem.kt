/*
 * Answer to a cart count change; data holds the cart's new total count.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.Message

class AddToCardResponseItem(val success: Boolean, val data: CartTotal?, val message: List<Message>?) {
    class CartTotal(val cart_total_count: Double?)
}
