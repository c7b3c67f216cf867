package us.renbenix.cyvevia.repository.usecase

/**
 * 机型性能等级
 */
enum class PerformanceLevel {
    /**
     * Declaration order runs from lowest to highest tier, and ordinal and compareTo follow it.
     */
    Low,    // 低端机
    Middle, // 中端机
    High    // 高端机
}
