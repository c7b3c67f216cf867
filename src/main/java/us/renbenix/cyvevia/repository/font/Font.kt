/*
 * An immutable font entry: its identity, file location, kind and install status. copyWithStatus
 * returns a copy that differs only in status and leaves the receiver unchanged.
 */
package us.renbenix.cyvevia.repository.font

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

data class Font(
    val name: String,
    val categoryId: String,
    val status: ResourceInstallationStatus,
    val type: FileFontType,  // 字体类型：0-内置，1-远端，2-自定义
    val resourceId: String,
    val resourcePath: String?,
    val icon: String?,
    val downloadUrl: String?,
    val isVip: Boolean,  // 是否VIP
) {
    /**
     * 创建一个新的Font实例，更新status
     */
    fun copyWithStatus(newStatus: ResourceInstallationStatus): Font {
        return this.copy(status = newStatus)
    }
}
