/*
 * Lets the agreement check ask the bottom content for its agreement state.
 */
package ai.cyvevia.video.vip.delegate

/**
 * 底部内容相关的合约接口
 */
interface BottomContentContract {
    fun isAgreed(): Boolean
}
