/*
 * Lists the reasons an import can fail, each paired with a message string. They cover version
 * limits, unsupported code, IO, database, JSON, network, login, duplicate and unknown failures.
 */
package us.renbenix.cyvevia.repository.basic

enum class ImportFailedReason(val msg:String) {
    LOW_APP_VERSION("App版本过低"),
    LOW_PROJECT_VERSION("工程版本过低"),
    PARTICLE_CODE_NOT_SUPPORTED("暂时不支持粒子Code"),
    PRESET_CODE_NOT_SUPPORTED("暂时不支持预设Code"),
    IO_ERROR("文件操作错误"),
    DB_ERROR("数据库错误"),
    JSON_PARSE_ERROR("Json解析错误") ,
    CLOUD_PROJECT_NOT_FOUND("云工程不存在") ,
    DOWNLOAD_RESOURCE_NOT_FOUND("下载资源不存在"),
    NEED_LOGIN("请登录后操作"),
    EXISTING("已存在，请勿重复导入"),
    NETWORK_ERROR("网络异常"),
    UNKNOWN("未知错误")
}
