package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

/**
 * An effect parameter of a project file: the FileProperty fields plus the effect it belongs to and
 * the UI and shader ranges of the parameter. Only keyFrames, uiItems and uiMarkLine may be null.
 */
@JsonClass(generateAdapter = true)
class FileEffectProperty(
    override val name: String,
    override val value: String,
    override val valueType: Int,
    keyFrames: String?,
    val curveEnabled: Boolean,
    val effectGuid: String,
    val packageGuid: String,
    val key: String,
    val uiType: Int,
    val uiItems: Map<String, String>?,
    val uiIndex: Int,
    val uiMaxValue: String,
    val uiMinValue: String,
    val uiValueStep: String,
    val uiDefaultValue: String,
    val shaderMax: String,
    val shaderMin: String,
    val uiMarkLine: String?,
) : FileProperty(name, value, valueType, keyFrames)
