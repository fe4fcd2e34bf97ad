/*
 * The login answer; each LoginData may carry a token.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.Message

class ResponseItem(val success: Boolean, val data: List<LoginData>?, val message: List<Message>?) {
    class LoginData(val token: String?)
}
