package com.zm.common.livedata

import android.content.Intent

import androidx.lifecycle.MutableLiveData

/** One result that an activity received. */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** The latest activity result of any page's activity. */
object OnActivityResultLiveData : MutableLiveData<ActivityResult>()

/** Posted each time the app comes back to the foreground. */
object HotStartLiveData : MutableLiveData<Boolean>()
