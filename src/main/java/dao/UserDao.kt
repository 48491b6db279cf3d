/*
 * Room access to user_info. The query returns some row or null, and an insert replaces any row
 * with the same id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import data.UserInfoEntity

@Dao
interface UserDao {

    @Query("SELECT * FROM user_info LIMIT 1")
    fun getUserInfo(): UserInfoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUserInfo(userInfo: UserInfoEntity)
}
