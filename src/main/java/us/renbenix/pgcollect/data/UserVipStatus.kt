package us.renbenix.pgcollect.data

/** The user's VIP level as the collect server takes it ("vip_status", lower case). */
enum class UserVipStatus {
    NORMAL, MONTH, YEAR, OPERATION, FOREVER
}
