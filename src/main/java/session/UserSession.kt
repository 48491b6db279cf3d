/*
 * A lazily created singleton that opens the Room database for the running application. It reaches
 * the DAO through two inner wrappers, and every read and write goes straight to the database.
 */
package session

import android.app.Application

import androidx.room.Room

import com.zm.common.BaseApplication

import data.UserInfoEntity

import repository.UserDatabase

/** The signed-in user, kept in UserDatabase. */
class UserSession private constructor() {

    /**
     * Pairs the open database with the application instance that opened it.
     */
    private var opened: Pair<Application, UserDatabase>? = null

    /** The database of the running application. */
    private val database: UserDatabase
        /**
         * Synchronized so two threads can't build a database at the same time.
         */
        @Synchronized get() {
            val app = BaseApplication.app
            // The database is reused only while BaseApplication.app is the same object. A
            // different application instance opens a new one.
            opened?.takeIf { it.first === app }?.let { return it.second }
            // allowMainThreadQueries lets DAO calls run on whatever thread calls them, including
            // the main thread.
            return Room.databaseBuilder(app, UserDatabase::class.java, "user.db")
                .allowMainThreadQueries().build().also { opened = app to it }
        }

    private val repository = UserRepository()

    fun getUserRepository() = repository

    inner class UserRepository {
        private val cache = UserCache()

        fun getCache() = cache
    }

    inner class UserCache {
        fun getUserInfo(): UserInfoEntity? = database.getUserDao().getUserInfo()

        fun saveUserInfo(userInfo: UserInfoEntity) = database.getUserDao().saveUserInfo(userInfo)
    }

    companion object {
        private val session by lazy { UserSession() }

        fun getInstance() = session
    }
}
