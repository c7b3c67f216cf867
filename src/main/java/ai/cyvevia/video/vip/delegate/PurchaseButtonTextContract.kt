package ai.cyvevia.video.vip.delegate

/**
 * 购买按钮文案合约接口
 */
interface PurchaseButtonTextContract
