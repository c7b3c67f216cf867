package ai.cyvevia.video.vip.state

import android.view.View

/**
 * VIP 状态 UI 策略接口
 *
 * 定义了不同 VIP 状态下的 UI 差异化配置，包括颜色、文字、图片资源等
 * 通过策略模式实现不同状态的 UI 配置分离
 */
interface VipStateUIStrategy {
    /** 状态文本 */
    val stateText: String
    
    /** 格式化 "了解 VIP" 文本，传入 VIP 名称返回格式化后的文本 */
    fun formatLearnAbout(vipName: String): String
    
    /** 主题色 */
    val primaryColor: Int
    
    /** 文字颜色 */
    val textColor: Int
    
    /** 按钮文字颜色 */
    val buttonTextColor: Int
    
    /** 顶部渐变色 */
    val gradientTopColor: Int
    
    /** 底部渐变色 */
    val gradientBottomColor: Int
    
    /** 背景资源 ID */
    val backgroundRes: Int
    
    /** 标题图片资源 ID */
    val titleImageRes: Int
    
    /** 顶部装饰视图，可为 null */
    val headerView: View?
    
    /** VIP 类型图标资源 ID */
    val iconRes: Int
    
    /** 次要色 */
    val secondaryColor: Int
    
    /** 是否显示卡片 */
    val isCardVisible: Boolean
    
    /** 是否显示标识 */
    val isBadgeVisible: Boolean
}
