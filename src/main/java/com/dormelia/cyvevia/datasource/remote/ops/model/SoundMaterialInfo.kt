package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * 音效
 */
@JsonClass(generateAdapter = true)
class SoundMaterialInfo(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val fileInfo: OpsFileInfo,
    val isTest: String,
    val titleName : String,
    val dynamicNewMaterialModeId : String?,
    val hierarchy : String
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode) {
    // The material's JSON names, as the generated adapter reads and writes them.
    val file get() = fileInfo
    val remark get() = dynamicNewMaterialModeId
    val soundTimer get() = hierarchy
    val summary get() = isTest
}

/** The generated adapter's constructor call under the JSON names (the converter reads remark and soundTimer so). */
internal fun SoundMaterialInfo(
    id: String, version: String, hash: String, name: String, isVip: Boolean, period: OpsMaterialPeriod,
    fieldCode: String, file: OpsFileInfo, remark: String?, soundTimer: String, titleName: String, summary: String,
) = SoundMaterialInfo(id, version, hash, name, isVip, period, fieldCode, fileInfo = file, isTest = summary,
    titleName = titleName, dynamicNewMaterialModeId = remark, hierarchy = soundTimer)
