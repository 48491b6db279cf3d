package com.ys.peaswalk.data

/** A bottom tab: its name and its route, with the page's arguments as a query. */
data class NavTabEntity(val name: String = "", val path: String = "")
