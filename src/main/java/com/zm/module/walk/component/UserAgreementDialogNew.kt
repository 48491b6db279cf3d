/*
 * A plain Dialog whose layout is inflated through view binding. Each of its four taps goes to a
 * single callback as a number code.
 */
package com.zm.module.walk.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.zm.module.walk.databinding.DialogUserAgreementNewBinding

/**
 * The user agreement: its links and buttons answer the callback with 1 (user agreement),
 * 2 (privacy policy), 3 (agree) or 4 (decline).
 */
class UserAgreementDialogNew(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Null until setDialogCallback is called, so taps before then do nothing.
     */
    private var callback: ((Int) -> Unit)? = null

    /**
     * Replaces any earlier callback. It works before or after the dialog is shown, because each
     * tap reads the field when it happens.
     */
    fun setDialogCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogUserAgreementNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps can't close it, and it never dismisses itself, so the
        // callback must dismiss it for code 3 or 4.
        setCancelable(false)
        binding.tvUserAgreement.setOnClickListener { callback?.invoke(1) }
        binding.tvPrivacyPolicy.setOnClickListener { callback?.invoke(2) }
        binding.btnAgreeMsg1.setOnClickListener { callback?.invoke(3) }
        binding.tvNotAgree.setOnClickListener { callback?.invoke(4) }
    }
}
