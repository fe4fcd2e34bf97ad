/*
 * Declares the form-encoded POST calls for login, the cart and count changes, each relative to the
 * configured host.
 */
package com.velvania.shopper.network.service

import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.network.ApiClient
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object RestService {
    interface RestApi {
        @FormUrlEncoded
        @POST("login")
        fun login(@Field("user") userName: String, @FieldMap params: HashMap<String?, Any?>): Call<ResponseItem>

        @FormUrlEncoded
        @POST("cart")
        fun getCart(@FieldMap params: HashMap<String, Any>): Call<GetCartResponseItem>

        @FormUrlEncoded
        @POST("cart/count")
        fun changeCartCount(@Field("product_id") productId: String, @Field("count") count: Double,
                            @FieldMap params: HashMap<String, Any>): Call<AddToCardResponseItem>
    }

    /**
     * Builds a new Retrofit and proxy on each call, so a changed host applies from the next
     * create.
     */
    fun create(): RestApi = ApiClient.retrofit.create(RestApi::class.java)
}
