/*
 * Declares a material carrying OpsSubmissionPlatformInfo, whose base isVip is always false and
 * whose period is always OpsMaterialPeriod(0L, 0L).
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsSubmissionMaterial(
    id: String,
    version: String,
    hash: String,
    name: String,
    fieldCode: String,
    val platformInfo: OpsSubmissionPlatformInfo,
) : OpsMaterial(
    id = id,
    version = version,
    hash = hash,
    name = name,
    isVip = false,
    period = OpsMaterialPeriod(0L, 0L),
    fieldCode = fieldCode,
)
