/*
 * Lists network failure reasons, each carrying an integer code.
 */
package com.dormelia.cyvevia.datasource.remote

/**
 * 网络请求失败原因
 */
enum class FailedReason(val code: Int) {
    /**
     * Negative codes run from -1 to -6; later entries use positive codes, with 404 and 400
     * matching HTTP status numbers.
     */
    NETWORK_ERROR(-1),
    SERVER_ERROR(-2),
    PARSE_ERROR(-3),
    UNKNOWN_ERROR(-4),
    PRESET_UNSUPPORTED(-5),
    PARTICLE_UNSUPPORTED(-6),
    CLOUD_PROJECT_NOT_FOUND(11051),
    REQUEST_CLOUD_PROJECT_NOT_FOUND(450),
    RESOURCE_NOT_FOUND(404),
    PARAM_ERROR(400),
    NEED_LOGIN(10532)
}
