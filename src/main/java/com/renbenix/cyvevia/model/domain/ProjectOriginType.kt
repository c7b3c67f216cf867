/*
 * Records where a project came from; each entry carries a lowercase string code.
 */
package com.renbenix.cyvevia.model.domain

enum class ProjectOriginType(val type: String) {
    CODE("code"),
    URL("url"),
    SCAN("scan"),
    USE("use"),
    SAVE("save"),
    DOWNLOAD("download"),
    LOCAL("local"),

    UNKNOWN("unknown")
    ;

    companion object
}
