/*
 * Lists project format versions with codes 1 to 7, and exposes the code of the last declared entry
 * as the current version.
 */
package com.renbenix.cyvevia.model

enum class ProjectVersion(val code: Int) {
    V060(1),
    V070(2),
    V080(3),
    V100(4),
    V110(5),
    V181(6),
    V190(7);

    companion object {

        @JvmField
        val CURRENT_VERSION: Int

        init {
            val versions = entries.toTypedArray()
            // Takes the last declared entry, not the highest code, so new versions must be
            // appended at the end; the value is now 7.
            CURRENT_VERSION = versions.last().code
        }
    }
}
