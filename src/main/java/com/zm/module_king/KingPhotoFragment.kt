/*
 * Shows a two-column photo grid filled from the bundled "photo.json" asset. On first visibility it
 * builds a PhotoAdapter over the shared photoList and attaches it to the RecyclerView. It then
 * sets a click handler that routes to the photo detail page with the tapped item's image URL.
 * Last, loadPhotos parses the asset into that same list and tells the adapter to redraw.
 */
package com.zm.module_king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.zm.adapter.PhotoAdapter
import com.zm.common.BaseFragment
import com.zm.module_king.databinding.FragmentKingPhotoBinding

import java.io.IOException

import photo.model.bean.PhotoItem

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class KingPhotoFragment : BaseFragment() {

    private lateinit var binding: FragmentKingPhotoBinding

    /**
     * The adapter is built over this exact instance, and loadPhotos clears and refills it in
     * place, so assigning a new list here would leave the adapter showing the old one.
     */
    var photoList: ArrayList<PhotoItem> = ArrayList()
    lateinit var adapter: PhotoAdapter

    /**
     * optInt and optString give default values for missing keys instead of throwing, so a sparse
     * entry still yields an item; type is always set to 0.
     */
    private fun parsePhoto(jsonObject: JSONObject): PhotoItem {
        val photoItem = PhotoItem()
        photoItem.apply {
            id = jsonObject.optInt("id")
            image = jsonObject.optString("image")
            type = 0
        }
        return photoItem
    }

    /**
     * Reads the whole asset into memory, decodes it as UTF-8 and expects a top-level JSON array of
     * photo objects; IO and JSON failures only print a stack trace.
     */
    private fun loadPhotos(adapter: PhotoAdapter, listData: ArrayList<PhotoItem>, filePath: String) {
        try {
            val inputStream = activity?.assets?.open(filePath)
            val length = inputStream?.available()
            val bytes = ByteArray(length!!)
            inputStream?.read(bytes)
            inputStream?.close()
            val json = String(bytes, Charsets.UTF_8)
            try {
                val jsonArray = JSONArray(json)
                listData.clear()
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    listData.add(parsePhoto(jsonObject))
                }
                if (listData.size == 0) {
                    return
                }
                adapter.notifyDataSetChanged()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKingPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The adapter must exist and be attached before loadPhotos runs, because loadPhotos
        // reports the new data through it.
        adapter = PhotoAdapter(photoList)
        binding.photoRecycler.layoutManager = GridLayoutManager(activity, 2)
        binding.photoRecycler.adapter = adapter
        adapter.setOnItemClickListener(object : PhotoAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Ignores clicks whose position is past the end of the list.
                if (position >= photoList.size) {
                    return
                }
                // The route path and the "imageUrl" key match PhotoDetailFragment's @Route and its
                // @Autowired field of the same name.
                router.push(
                    "/sport_zy/photo_detail",
                    mapOf("imageUrl" to photoList[position].image)
                )
            }
        })
        loadPhotos(adapter, photoList, "photo.json")
    }
}
