package com.velvania.shopper.model.response

import com.velvania.shopper.model.Message

class ResponseItem(val success: Boolean, val data: List<LoginData>?, val message: List<Message>?) {
    class LoginData(val token: String?)
}

class AddToCardResponseItem(val success: Boolean, val data: CartTotal?, val message: List<Message>?) {
    class CartTotal(val cart_total_count: Double?)
}

class GetCartResponseItem(val success: Boolean, val data: DataBean?, val message: List<Message>?) {
    class DataBean(val products: List<ProductsBean>?, val campaign_list: List<CampaignListBean>?) {
        class ProductsBean(val id: String, val name: String, var count: Double)

        class CampaignListBean(val name: String, val link: String)
    }
}
