/*
 * Enumerates failure reasons, each carrying a fixed Chinese message string in msg.
 */
package ai.cyvevia.video.template

enum class CodeFailedReason(
    val msg: String
) {

    INVALID_CODE(msg = "无效的二维码"),
    UNKNOWN_ERROR(msg = ""),
    DOWNLOAD_FAILED(msg = "下载失败"),
    NETWORK_ERROR(msg = "网络错误"),
    MISSED_PROJECT(msg = "工程不存在"),
    MISSED_CODE(msg = "简码不存在"),
    TYPE_MISMATCH(msg = "类型不匹配")
}
