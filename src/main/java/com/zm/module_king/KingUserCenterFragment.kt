/*
 * Shows the signed-in user's avatar and nickname, taken from the cached user info in UserSession,
 * and a settings entry that routes to the settings page. All setup runs once, on the fragment's
 * first visibility.
 */
package com.zm.module_king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zm.common.BaseFragment
import com.zm.common.extensions.loadCircle
import com.zm.module_king.databinding.FragmentKingUsercenterBinding

import configs.Constants

import session.UserSession

class KingUserCenterFragment : BaseFragment() {

    private lateinit var binding: FragmentKingUsercenterBinding

    /**
     * Returns without touching any view when the cache holds no user info. With no head_img it
     * falls back to a bundled drawable: Constants.SEX equal to 1 picks the man image, and any
     * other value picks the woman image.
     */
    private fun updateUserUI() {
        val userInfo =
            UserSession.getInstance().getUserRepository().getCache().getUserInfo() ?: return
        if (userInfo.head_img.isNullOrEmpty()) {
            var drawable =
                if (Constants.SEX == 1) com.ys.module.mine.R.drawable.img_head_man else com.ys.module.mine.R.drawable.img_head_woman
            binding.ivUserIcon.loadCircle(drawable)
        } else {
            binding.ivUserIcon.loadCircle(userInfo.head_img)
        }
        binding.tvUsername.text = "昵称："+userInfo.user_name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKingUsercenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        binding.tvSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                router.push("/module_mine/index/setting")
            }
        })
        updateUserUI()
    }
}
