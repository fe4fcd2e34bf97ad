/*
 * Wraps a CartCountChangeData so it can be posted as an event.
 */
package com.velvania.shopper.event

import com.velvania.shopper.model.data.CartCountChangeData

class CartCountChangeEvent(val data: CartCountChangeData)
