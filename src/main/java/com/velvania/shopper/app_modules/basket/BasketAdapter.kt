/*
 * Flattens the page sections and the cart into one fixed list of rows when built, so a new cart
 * needs a new adapter. Each row's class picks its view type and holder. Campaign rows are bound
 * with the cart's campaign list and the listener. Product rows pass count requests, along with
 * their count view, to onCountRequest, which owns the server call.
 */
package com.velvania.shopper.app_modules.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.CampaignListBean
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.ProductsBean
import java.text.DecimalFormat

/**
 * The basket's sections in order: "cart_items" gives a row for each product, "cart_campaigns" one
 * row with the campaign list. A row's buttons ask for its count + 1 and - 1.
 */
class BasketAdapter(sections: List<CommonPageItem>, private val cart: DataBean,
                    private val campaignListener: CampaignListener?,
                    private val onCountRequest: (product: ProductsBean, count: Double, countView: TextView) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CampaignListener {
        fun onCampaignClick(campaign: CampaignListBean)
    }

    /**
     * Sections keep their order, and unknown types add nothing. Example: sections cart_items then
     * cart_campaigns with 3 products give 4 rows, with the campaign row last; a second cart_items
     * section would repeat the products, and null products give no rows.
     */
    private val rows: List<Any> = sections.flatMap {
        when (it.type) {
            "cart_items" -> cart.products.orEmpty()
            "cart_campaigns" -> listOf(it)
            else -> emptyList()
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * A campaign row is the CommonPageItem itself; any other row is a product.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is CommonPageItem) CAMPAIGNS else PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == CAMPAIGNS) CampaignViewHolder(inflater.inflate(R.layout.item_basket_campaigns, parent, false))
        else ProductViewHolder(inflater.inflate(R.layout.item_basket_product, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is CampaignViewHolder) holder.bind(row as CommonPageItem, holder, cart.campaign_list, campaignListener)
        else (holder as ProductViewHolder).bind(row as ProductsBean)
    }

    inner class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val name: TextView = v.findViewById(R.id.product_name)
        private val count: TextView = v.findViewById(R.id.product_count)
        private val increase: View = v.findViewById(R.id.count_increase)
        private val decrease: View = v.findViewById(R.id.count_decrease)

        fun bind(product: ProductsBean) {
            name.text = product.name
            count.text = countText(product.count)
            // The lambdas read product.count at tap time, so a count changed on the model after
            // binding is the one used. Example: a count of 1 asks for 2 or 0; no lower bound is
            // checked here.
            increase.setOnClickListener { onCountRequest(product, product.count + 1, count) }
            decrease.setOnClickListener { onCountRequest(product, product.count - 1, count) }
        }
    }

    companion object {
        private const val PRODUCT = 0
        private const val CAMPAIGNS = 1

        /**
         * Drops a zero fraction and keeps at most two decimals, with the default locale's
         * separator: 2.0 gives "2", 1.25 gives "1.25".
         */
        fun countText(count: Double): String = DecimalFormat("0.##").format(count)
    }
}
