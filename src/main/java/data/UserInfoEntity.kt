package data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The signed-in user, one row kept by UserDatabase. */
@Entity(tableName = "user_info")
data class UserInfoEntity(
    @PrimaryKey var id: Int = 0,
    var user_name: String? = null,
    var head_img: String? = null,
    var inviteCode: String? = null,
    var member: Int = 0
)
