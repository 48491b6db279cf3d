/*
 * Shows photo items in a RecyclerView, followed by one extra footer row that holds only a
 * description text. onBindViewHolder decides for each position whether the row is a photo or the
 * footer. onAttachedToRecyclerView makes that same footer position span the full width when the
 * list uses a GridLayoutManager. Photo taps go to the listener set with setOnItemClickListener,
 * and images load through loadImage with a crop suffix added to each URL.
 */
package com.zm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zm.common.util.ScreenUtils
import com.zm.common.util.StringUtils
import com.zm.module_king.R
import configs.loadImage
import photo.model.bean.PhotoItem

class PhotoAdapter(var list: ArrayList<PhotoItem>) : RecyclerView.Adapter<PhotoAdapter.MyHolder>() {
    private var mContext: Context? = null
    private var onItemClickListener: OnItemClickListener? = null
    override fun getItemCount(): Int {
        // This is one more than the data size, to make room for the footer, so an empty list still
        // yields a single footer row.
        return list.size + 1
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The footer sits at index list.size. With four photos, positions 0 to 3 are images and
        // position 4 is the footer.
        if (position == list.size) {
            holder.tvDesc.visibility = View.VISIBLE
            holder.ivPhoto.visibility = View.GONE
            holder.viewSpace.visibility = View.GONE
        } else {
            //显示图片
            holder.tvDesc.visibility = View.GONE
            holder.ivPhoto.visibility = View.VISIBLE
            holder.viewSpace.visibility = View.VISIBLE
            // Views are recycled, so the image and click listener are cleared here; otherwise a
            // reused row could keep the previous item's photo and callback.
            if (StringUtils.isEmpty(list[position].image)) {
                //无图片路径
                holder.ivPhoto.setImageDrawable(null)
                holder.ivPhoto.setOnClickListener(null)
                return
            }
            // The lambda captures the position passed to this bind, so the listener receives the
            // index the row had when it was last bound.
            holder.ivPhoto.setOnClickListener {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(holder.ivPhoto, position)
                }
            }
            // The URL gets a crop suffix sized 150 by 94 dp, converted to pixels by ScreenUtils.
            loadImage(
                holder.ivPhoto,
                list[position].image + "?imageMogr2/crop/" + ScreenUtils.dpToPx(150F) + "x" + ScreenUtils.dpToPx(94F)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_photo_king, parent, false
        )
        return MyHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // This must stay in step with onBindViewHolder: only index list.size, the footer,
            // takes every span, and each photo takes one. It runs once on attach, so the layout
            // manager must already be a GridLayoutManager by then.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    //判断是普通布局还是底部
                    return if (position == list.size) {        //底部
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Holds the three views toggled in onBindViewHolder; all three ids must exist in
     * item_photo_king, or findViewById fails when the holder is created.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPhoto: AppCompatImageView = itemView.findViewById(R.id.iv_photo)
        var tvDesc: AppCompatTextView = itemView.findViewById(R.id.tv_desc)
        var viewSpace: View = itemView.findViewById(R.id.view_space)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)

    }
}
