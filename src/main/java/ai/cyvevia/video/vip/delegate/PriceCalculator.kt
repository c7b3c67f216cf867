package ai.cyvevia.video.vip.delegate

/**
 * 定价计算器
 */
interface PriceCalculator
