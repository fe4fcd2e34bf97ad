package com.velvania.shopper.event

import com.velvania.shopper.model.data.CartCountChangeData
import org.greenrobot.eventbus.EventBus

object AppEventBus {
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}

class CartCountChangeEvent(val data: CartCountChangeData)
