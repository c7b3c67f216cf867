/*
 * Finds the ProjectOriginType whose type equals the string; unknown strings give LOCAL.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.ProjectOriginType

fun parseOriginType(value: String): ProjectOriginType {
    return ProjectOriginType.entries.find { it.type == value } ?: ProjectOriginType.LOCAL
}
