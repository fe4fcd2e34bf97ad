/*
 * Models a registration reply: data, messages, success code and summary.
 */
package com.velvania.shopper.model

data class GetRegisterResponse (
		val data : List<Any>,
		val message : List<Message>,
		val success : Int,
		val summary : String
)
