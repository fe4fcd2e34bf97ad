/*
 * The cart answer, with products and campaigns in data when present.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.Message

class GetCartResponseItem(val success: Boolean, val data: DataBean?, val message: List<Message>?) {
    class DataBean(val products: List<ProductsBean>?, val campaign_list: List<CampaignListBean>?) {
        /**
         * count is a var so the basket can change it on the model.
         */
        class ProductsBean(val id: String, val name: String, var count: Double)

        class CampaignListBean(val name: String, val link: String)
    }
}
