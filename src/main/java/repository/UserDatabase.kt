/*
 * Room database over UserInfoEntity at schema version 3; Room generates the implementation and the
 * UserDao.
 */
package repository

import androidx.room.Database
import androidx.room.RoomDatabase

import data.UserInfoEntity

import dao.UserDao

@Database(entities = [UserInfoEntity::class], version = 3)
abstract class UserDatabase : RoomDatabase() {

    abstract fun getUserDao(): UserDao

}
