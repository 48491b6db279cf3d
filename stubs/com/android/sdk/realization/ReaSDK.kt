// Stand-in for the attribution SDK (com.android.sdk.realization): keeps the launch intents it is
// handed and the channel it was reset to.
package com.android.sdk.realization

import android.content.Intent

object ReaSDK {
    val intents = mutableListOf<Intent>()
    var qid = ""
        private set

    fun handleIntent(intent: Intent) {
        intents.add(intent)
    }

    fun reSetQid(qid: String) {
        this.qid = qid
    }
}
