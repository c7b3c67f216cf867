package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * 叠层
 */
@JsonClass(generateAdapter = true)
class OverlayMaterialInfo(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val icon: OpsIcon,
    val isTest: String,
    val titleName : String,
    val dynamicNewMaterialModeId : String?,
    val hierarchy : String
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
