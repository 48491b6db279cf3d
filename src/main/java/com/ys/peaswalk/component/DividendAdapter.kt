/*
 * Shows the bonus prediction's days in a RecyclerView, each row a date and an amount with two
 * decimals and the yuan sign. setList replaces the adapter's own copy and redraws every row.
 */
package com.ys.peaswalk.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ys.peaswalk.R
import com.ys.peaswalk.data.DividendEntity
import com.zm.common.util.StringUtil

/** The bonus prediction, a row a day. */
class DividendAdapter : RecyclerView.Adapter<DividendAdapter.Holder>() {

    private val list = mutableListOf<DividendEntity>()

    fun setList(dividends: List<DividendEntity>) {
        // The entries are copied, so later changes to the caller's list don't reach the rows until
        // setList runs again.
        list.clear()
        list.addAll(dividends)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dividend, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.date.text = list[position].date
        holder.amount.text = "${StringUtil.getTwoDigit(list[position].amount)}元"
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tvDate)
        val amount: TextView = view.findViewById(R.id.tvAmount)
    }
}
