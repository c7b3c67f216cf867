package ai.cyvevia.video.user.model

/**
 * vip处于的阶段
 */
enum class VipStage(val value: Int) {

    /**
     * 代表未成为开通Vip
     */
    NO(0),

    /**
     * 代表处于 VIP 试用中
     */
    TRIAL_PERIOD(1),

    /**
     * 代表 VIP 正常订阅，处于有效期
     */
    VALID_PERIOD(2),

    /**
     * 代表 VIP 过期，不在有效期内
     */
    EXPIRED(3);

}
