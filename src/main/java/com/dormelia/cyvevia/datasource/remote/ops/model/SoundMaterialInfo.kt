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
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
