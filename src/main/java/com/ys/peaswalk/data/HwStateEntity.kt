package com.ys.peaswalk.data

/** The server's review switch: state 1 is review. */
data class HwStateEntity(val state: Int = 0)
