/*
 * Maps each VIP grade to an int: DEFAULT 0, VIP 1, SVIP 2.
 */
package ai.cyvevia.video.user.model

/**
 * vip等级
 */
enum class VipGrade(val value: Int) {

    /**
     * vip
     */
    VIP(1),

    /**
     * svip
     */
    SVIP(2),

    DEFAULT(0);

}
