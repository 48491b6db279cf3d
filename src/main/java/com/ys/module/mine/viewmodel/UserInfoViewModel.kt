/*
 * Posts a request for the signed-in user with the stored token. A good answer is cached in the
 * user session, and the outcome is reported through one LiveData that every call shares.
 */
package com.ys.module.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zm.common.BaseApplication
import com.zm.common.Kue

import configs.TokenHelper
import configs.errorCode
import configs.errorMessage
import configs.get
import configs.http

import data.UserInfoEntity

import session.UserSession

/** The server's answer on the user: its error code and message, and whether they are a member. */
data class UserInfoResult(val errorCode: Int, val errorMessage: String?, val member: Int)

class UserInfoViewModel : ViewModel() {

    /**
     * Shared by all calls, so observers see each request's result as it arrives rather than
     * getting a fresh stream per call.
     */
    private val userInfo = MutableLiveData<UserInfoResult>()

    /** Asks the server for the signed-in user, saves them, and answers on the returned data. */
    fun getUserInfo(): LiveData<UserInfoResult> {
        Kue.kue.http.post {
            url = "user/info"
            headers = mapOf("token" to TokenHelper.getToken(BaseApplication.app))
            then { response ->
                val user = get(response, UserInfoEntity::class.java)
                // Only a success with a parsed user is cached; a failing answer leaves the cached
                // user as it was.
                if (response.errorCode == 0 && user != null) {
                    UserSession.getInstance().getUserRepository().getCache().saveUserInfo(user)
                }
                // Posted on errors too, with member 0 when there is no user, so observers hear
                // back whenever this block runs.
                userInfo.postValue(UserInfoResult(response.errorCode, response.errorMessage, user?.member ?: 0))
            }
        }
        return userInfo
    }
}
