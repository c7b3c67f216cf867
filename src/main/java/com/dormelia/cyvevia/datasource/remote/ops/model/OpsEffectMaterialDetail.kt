/*
 * Effect material detail. The shared OpsMaterial fields go to the parent constructor. The class
 * adds unity versions, a frame ratio, two NextFieldCodeInfo values, two package file infos and a
 * summary, plus clientVersion, its only nullable field.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsEffectMaterialDetail(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val unityVersions: List<Int>,
    val frameRatio: String,
    val i18n: NextFieldCodeInfo,
    val materials: NextFieldCodeInfo,
    val packageData: OpsFileInfo,
    val packageMeta: OpsFileInfo,
    val clientVersion: String?,
    val summary: String,
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
