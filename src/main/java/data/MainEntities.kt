package data

/** A task of the task page; button_status 1 means its reward can be claimed. */
data class TaskEntity(
    val task_id: Int = 0,
    val title: String = "",
    val coin: Int = 0,
    val red_packet: Int = 0,
    val max_coin: Int = 0,
    val button_status: Int = 0
)

/** The treasure box: seconds until it opens, and today's receipts. */
data class BoxInfoEntity(
    var cd_time: Long = 0,
    var can_receive_times: Int = 0,
    var today_received_times: Int = 0,
    var max_coin: Int = 0
)

/** A box reward: the coins, and the box's next cooldown. */
data class BoxRewardEntity(val coin: Int = 0, val cd_time: Long = 0)

/** How many days in a row the user was active. */
data class ActiveDayEntity(val activeDay: Int = 1)
