/*
 * Decides a percentage chance with one random draw from 0 to 99.
 */
package utils

import kotlin.random.Random

object RateUtil {

    /** True with a chance of [rate] percent; never for a negative rate. */
    fun calculation(rate: Int): Boolean = rate >= 0 && Random.nextInt(100) < rate
}
