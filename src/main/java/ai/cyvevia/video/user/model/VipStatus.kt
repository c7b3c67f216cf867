/*
 * Plan-length kinds, each tied to an int from 0 to 7, with DEFAULT at 0 and OPERATION at 7.
 */
package ai.cyvevia.video.user.model

enum class VipStatus(val value: Int) {

    DEFAULT(0),

    /**
     * 周类
     */
    WEEK(1),

    /**
     * 月类
     */
    MONTH(2),

    /**
     * 季类
     */
    QUARTER(3),

    /**
     * 半年类
     */
    HALF_YEAR(4),

    /**
     * 年类
     */
    YEAR(5),

    /**
     * 永久
     */
    FOREVER(6),

    /**
     * 运营赠送vip
     */
    OPERATION(7),

}
