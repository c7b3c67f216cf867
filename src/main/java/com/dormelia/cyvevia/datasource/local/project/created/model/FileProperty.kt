/*
 * A name and string value with an Int valueType and an optional keyFrames string; the class is
 * open, so subclasses may override the first three.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class FileProperty(
    open val name: String,
    open val value: String,
    open val valueType: Int,
    val keyFrames: String?
)
