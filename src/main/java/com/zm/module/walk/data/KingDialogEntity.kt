package com.zm.module.walk.data

/** A lucky bag: its kind (dialog_type 1 to 5), the coins it gives and the page it opens. */
data class KingDialogEntity(
    val id: Int = 0,
    val dialog_type: Int = 0,
    val coin: Int = 0,
    val coin_id: String = "",
    val page_url: String = ""
)
