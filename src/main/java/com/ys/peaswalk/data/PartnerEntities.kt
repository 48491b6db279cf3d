package com.ys.peaswalk.data

/** The partner's standing: level 0 (not active) to 3, friends, bonus and activity. */
data class PartnerInfoEntity(
    val level: Int = 0,
    val friends_count: Int = 0,
    val this_week_bonus: Double = 0.0,
    val bonus_balance: Double = 0.0,
    val continuation_active_days: Int = 0,
    val active_points: Int = 0
)

/** One day of the bonus prediction. */
data class DividendEntity(val date: String = "", val amount: Double = 0.0)

/** This week's predicted bonus, day by day, and its total. */
data class BonusPredictionEntity(val list: List<DividendEntity> = emptyList(), val total: Double = 0.0)
