/*
 * Handles the reply to a basket quantity change for one product and drives the owning
 * BasketFragment from it. On success it changes the fragment's local count by the gap between the
 * requested and current counts, posts the new cart total on the app event bus, and then notifies
 * the fragment. A null or unsuccessful body hides loading, shows the API message in a toast and
 * routes an error code to the fragment. A transport failure only hides loading and shows a
 * connection toast.
 */
package com.velvania.shopper.app_modules.basket

import android.widget.Toast
import com.velvania.ayyildiz.R
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.network.error.ApiErrorCode
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.event.AppEventBus
import com.velvania.shopper.event.CartCountChangeEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartCountCallback(private val count: Double,
                        private val product: GetCartResponseItem.DataBean.ProductsBean,
                        private val fragment: BasketFragment, private val fallbackText: String?) : Callback<AddToCardResponseItem> {

    override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
        Logger.error(BasketFragment.TAG, "sepette ürün sayısı değiştirme servisi failure : ${t.message}")
        fragment.hideLoading()
        // activity is null once the fragment is detached, and in that case the toast is skipped.
        fragment.activity?.let { Toast.makeText(it, fragment.getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show() }
    }

    override fun onResponse(call: Call<AddToCardResponseItem>, response: Response<AddToCardResponseItem>) {
        val addToCardResponseItem = response.body()
        val message = addToCardResponseItem?.message?.let { getApiMessage(it) } ?: ""

        if (addToCardResponseItem != null && addToCardResponseItem.success) {
            // The delta is never negative. With product.count 2, a count of 5 increases by 3, a
            // count of 1 decreases by 1, and an equal count decreases by 0.
            if (count > product.count) {
                fragment.increaseProductCount(product, count - product.count)
            } else {
                fragment.decreaseProductCount(product, product.count - count)
            }
            val data = addToCardResponseItem.data
            // A missing data block reports a cart total of 0.0.
            AppEventBus.post(CartCountChangeEvent(CartCountChangeData(data?.cart_total_count ?: 0.0, false)))

            fragment.onCountChanged(fallbackText ?: "")
        } else {
            Logger.error(BasketFragment.TAG, "sepette ürün sayısı değiştirme servisi false : $message")
            fragment.hideLoading()
            fragment.activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }

            val errorType = addToCardResponseItem?.message?.let { getApiErrorCode(it) } ?: ApiErrorCode.UnknownError.name
            // valueOf throws for a name that matches no ApiErrorCode constant, and that case is
            // mapped to UnknownError.
            fragment.handleApiError(try { ApiErrorCode.valueOf(errorType) } catch (e: Exception) { ApiErrorCode.UnknownError })
        }
    }

}
