/*
 * Material carrying the shared OpsMaterial fields, passed straight to its constructor, plus the
 * LUT effect file at three resolutions, 1080p, 480p and 720p, all three non-null.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsEffectLutInfo(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,

    // lut effect
    val material1080p: OpsFileInfo,
    val material480p: OpsFileInfo,
    val material720p: OpsFileInfo
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
