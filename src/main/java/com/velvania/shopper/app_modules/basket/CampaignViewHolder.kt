/*
 * Binds one campaign row of the basket list: a title header above a nested vertical list of
 * campaigns. The constructor styles the title once with the shared typeface, black text and start
 * gravity. bind builds a new CampaignAdapter for the given list on every call, shows or hides the
 * header according to the page item, and passes the campaign listener to the adapter.
 */
package com.velvania.shopper.app_modules.basket

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.DeviceInfo
import com.velvania.shopper.custom_views.FontHelper
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.util.getLocaleValueWithDefault

class CampaignViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    private val titleView: android.widget.TextView = itemView.findViewById<android.widget.TextView>(R.id.title)

    val campaignContainer: android.widget.LinearLayout = itemView.findViewById<android.widget.LinearLayout>(R.id.item_campaign_container_recyclerview)
    private val campaignRecyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerview)

    init {
        val tf = FontHelper.typeface()
        titleView.setTypeface(tf)
        titleView.setTextColor(android.graphics.Color.BLACK)
        titleView.gravity = android.view.Gravity.START
    }

    fun bind(baseItem: CommonPageItem, holder: RecyclerView.ViewHolder,
             campaignList: List<GetCartResponseItem.DataBean.CampaignListBean>?, campaignListener: BasketAdapter.CampaignListener?) {
        // bind works on the holder argument rather than on this, so callers must pass a
        // CampaignViewHolder or the cast throws.
        val viewHolder = holder as CampaignViewHolder
        val adapter = CampaignAdapter(campaignList)

        viewHolder.campaignRecyclerView.setHasFixedSize(true)
        viewHolder.campaignRecyclerView.layoutManager = LinearLayoutManager(viewHolder.campaignRecyclerView.context)

        if (baseItem.is_header_visible) {
            if (DeviceInfo.isRtl()) viewHolder.titleView.textDirection = android.view.View.TEXT_DIRECTION_RTL
            viewHolder.titleView.visibility = android.view.View.VISIBLE
            // A null header leaves the title text null, which the TextView shows as empty.
            viewHolder.titleView.text = baseItem.header?.let { getLocaleValueWithDefault(it) }
        } else {
            viewHolder.titleView.visibility = android.view.View.GONE
        }
        // With nested scrolling off, the inner list moves with the outer basket list instead of
        // scrolling on its own.
        viewHolder.campaignRecyclerView.isNestedScrollingEnabled = false
        viewHolder.campaignRecyclerView.adapter = adapter
        adapter.setListener(campaignListener)
    }
}
