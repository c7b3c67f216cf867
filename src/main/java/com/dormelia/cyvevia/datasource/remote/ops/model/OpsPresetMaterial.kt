package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * A preset of the ops catalogue: its title and author, the best, full and shortest durations as the
 * server sends them (text), the cover picture (fengmiantu) and the preset package (yushebao).
 * isTest is the only optional field.
 */
@JsonClass(generateAdapter = true)
class OpsPresetMaterial(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val title: String,
    val author: String,
    val bestTime: String,
    val durationTime: String,
    val shortestTime: String,
    val isTest: String?,
    val preinstallType: String,
    val fengmiantu: OpsFileInfo,
    val yushebao: OpsFileInfo,
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
