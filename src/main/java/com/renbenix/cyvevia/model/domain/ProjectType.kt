/*
 * Lists the kinds of project, each with an integer code; UNSUPPORTED uses -1.
 */
package com.renbenix.cyvevia.model.domain

enum class ProjectType(val value: Int) {
    NATIVE(0),
    TEMPLATE(1),
    UNSUPPORTED(-1),
}
