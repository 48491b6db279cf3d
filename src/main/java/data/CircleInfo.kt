/*
 * Task id with its coin, max coin and red packet values.
 */
package data

data class CircleInfo(
    var task_id: Int,
    var max_coin: Int = 0,
    val coin: Int,
    val red_packet: Int
)
