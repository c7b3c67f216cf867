package us.renbenix.cyvevia.repository.font

/**
 * 字体安装状态
 */
enum class FontInstallationStatus {
    /** 未安装 */
    NOT_INSTALLED,
    
    /** 已安装 */
    INSTALLED,
    
    /** 安装中 */
    INSTALLING
}
