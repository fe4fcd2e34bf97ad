/*
 * Lists campaigns as text rows whose taps go to a listener that can be set after creation; a null
 * list shows no rows.
 */
package com.velvania.shopper.app_modules.basket

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.model.response.GetCartResponseItem.DataBean.CampaignListBean

/** The cart's campaigns by name; a tap reaches the listener. */
class CampaignAdapter(private val list: List<CampaignListBean>?) : RecyclerView.Adapter<CampaignAdapter.Holder>() {
    private var listener: BasketAdapter.CampaignListener? = null

    fun setListener(listener: BasketAdapter.CampaignListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * The root of item_campaign must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_campaign, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Binding happens only below getItemCount, which is 0 for a null list, so list is non-null
        // here.
        val campaign = list!![position]
        holder.name.text = campaign.name
        // The listener is read at tap time, so one set later still gets taps; with none set, taps
        // do nothing.
        holder.name.setOnClickListener { listener?.onCampaignClick(campaign) }
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
