/*
 * Shows a single photo full size, reached through the "/sport_zy/photo_detail" route. Its image
 * URL arrives in imageUrl through ARouter injection, and the toolbar's navigation button goes back
 * through the router.
 */
package com.zm.module_king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseFragment
import com.zm.module_king.databinding.FragmentPhotoDetailBinding

import configs.loadAutoImage


@Route(path = "/sport_zy/photo_detail")
class PhotoDetailFragment : BaseFragment() {

    private lateinit var binding: FragmentPhotoDetailBinding

    @Autowired
    @JvmField
    var imageUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPhotoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                router.back()
            }
        })

        // Posting defers loading until the view's queued work, including pending layout, has run.
        binding.ivDetail.post {
            binding.ivDetail.loadAutoImage(imageUrl)
        }
    }
}
