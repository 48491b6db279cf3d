package com.zm.common.util

import android.view.View

/** The lookups of the view bindings. */
object ViewBindings {

    /** The view with [id] under [root]; a layout without it throws, naming the id. */
    @JvmStatic
    fun <T : View> require(root: View, id: Int): T =
        root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
