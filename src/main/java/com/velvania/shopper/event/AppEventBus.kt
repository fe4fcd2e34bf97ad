/*
 * Posts any event object to EventBus's default instance and its subscribers.
 */
package com.velvania.shopper.event

import org.greenrobot.eventbus.EventBus

object AppEventBus {
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
