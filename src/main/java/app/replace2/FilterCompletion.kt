/*
 * Value result carrying a cube name and an optional path, compared and hashed on both fields so
 * equal pairs match in sets and maps.
 */
package app.replace2

import ai.cyvevia.video.album.usecase.CustomFilterHandlerResult

class FilterCompletion(
    val cubeName: String, val path: String?
) : CustomFilterHandlerResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterCompletion) return false

        if (cubeName != other.cubeName) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cubeName.hashCode()
        // A null path contributes 0, so two results with the same name and no path hash alike.
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Completion(cubeName=$cubeName, path=$path)"
    }
}
