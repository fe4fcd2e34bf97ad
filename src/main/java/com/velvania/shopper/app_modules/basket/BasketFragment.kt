/*
 * Loads the cart when the view is created and builds a new adapter from each answer. A count
 * request from a row shows the loading view, keeps that row's count view and sends the change;
 * CartCountCallback gets the requested count, the product, this fragment and the text to show.
 * Retrofit callbacks run on the main looper, so they touch views directly.
 */
package com.velvania.shopper.app_modules.basket

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.RequestBuilder
import com.velvania.shopper.app_modules.app_opening.WebAppActivity
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.CampaignListBean
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.ProductsBean
import com.velvania.shopper.network.error.ApiErrorCode
import com.velvania.shopper.network.service.RestService
import com.velvania.shopper.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The cart from the shop server, in the basket sections of AppPreferences. A count change goes to
 * the server and shows once the server has taken it.
 */
class BasketFragment : Fragment(R.layout.fragment_basket), BasketAdapter.CampaignListener {
    private lateinit var list: RecyclerView
    private lateinit var loading: View
    /**
     * Only one row is tracked: a second count request before the first ends replaces it, and
     * onCountChanged writes to the latest.
     */
    private var changingCountView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.basket_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        loading = view.findViewById(R.id.loading)
        loadCart()
    }

    private fun loadCart() {
        loading.visibility = View.VISIBLE
        RestService.create().getCart(RequestBuilder.defaultParams).enqueue(object : Callback<GetCartResponseItem> {
            override fun onResponse(call: Call<GetCartResponseItem>, response: Response<GetCartResponseItem>) {
                hideLoading()
                // With no body or no data the loading view still hides, but the old adapter stays;
                // each answer with data replaces the adapter, so rows follow the server's counts.
                response.body()?.data?.let {
                    list.adapter = BasketAdapter(AppPreferences.getBasketItems(), it, this@BasketFragment, ::changeCount)
                }
            }

            override fun onFailure(call: Call<GetCartResponseItem>, t: Throwable) {
                hideLoading()
                // The list keeps whatever it showed before.
                Toast.makeText(requireContext(), R.string.check_connection_try_again, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun changeCount(product: ProductsBean, count: Double, countView: TextView) {
        loading.visibility = View.VISIBLE
        changingCountView = countView
        // The text is formatted before the call, so the row later shows exactly what was asked
        // for, e.g. "3" for 3.0.
        RestService.create().changeCartCount(product.id, count, RequestBuilder.defaultParams)
            .enqueue(CartCountCallback(count, product, this, BasketAdapter.countText(count)))
    }

    fun hideLoading() {
        loading.visibility = View.GONE
    }

    /** Reloads the cart, so the rows show the server's counts again. */
    fun handleApiError(code: ApiErrorCode) {
        Logger.error(TAG, "cart error: $code")
        // The loading view stays shown until the new cart's answer arrives.
        loadCart()
    }

    override fun onCampaignClick(campaign: CampaignListBean) {
        startActivity(Intent(requireContext(), WebAppActivity::class.java).putExtra("url", campaign.link))
    }

    /**
     * This method and decreaseProductCount change only the model: no request is sent and no row
     * text is redrawn here.
     */
    fun increaseProductCount(product: ProductsBean, amount: Double) {
        product.count += amount
    }

    fun decreaseProductCount(product: ProductsBean, amount: Double) {
        product.count -= amount
    }

    /** Ends a count change: the row shows the count it asked for. */
    fun onCountChanged(text: String) {
        hideLoading()
        // Changes no row if no count request has set the view.
        changingCountView?.text = text
    }

    companion object {
        const val TAG = "BasketFragment"
    }
}
