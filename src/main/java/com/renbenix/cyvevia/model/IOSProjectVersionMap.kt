/*
 * Maps iOS project versions to integer codes, and exposes the code of the last declared entry (now
 * 6) as the current version.
 */
package com.renbenix.cyvevia.model

enum class IOSProjectVersionMap(val code: Int) {

    V200(6);

    companion object {

        @JvmField
        val CURRENT_IOS_VERSION: Int

        init {
            val versions = entries.toTypedArray()
            CURRENT_IOS_VERSION = versions.last().code
        }
    }
}
