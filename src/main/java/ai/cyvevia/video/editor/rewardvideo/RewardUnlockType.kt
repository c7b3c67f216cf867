/*
 * Enumerates the two unlock types, TRY and REWARD_VIDEO.
 */
package ai.cyvevia.video.editor.rewardvideo

enum class RewardUnlockType {
    TRY, REWARD_VIDEO,
}
