package livedata

import androidx.lifecycle.MutableLiveData

/** Whether the server put the app in review. */
object IsHwLiveData : MutableLiveData<Boolean>()

/** The ATian login check's answer: 1 passes. */
object ATianLiveData : MutableLiveData<Int>()
