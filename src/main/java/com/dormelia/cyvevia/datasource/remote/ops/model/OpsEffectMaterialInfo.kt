/*
 * Holds one effect material record. The seven shared material values go up to the OpsMaterial
 * superclass, and the effect-specific values such as effects, iconName, hierarchy and summary stay
 * here as read-only properties.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * Moshi answers this annotation by loading OpsEffectMaterialInfoJsonAdapter from this package.
 */
@JsonClass(generateAdapter = true)
class OpsEffectMaterialInfo(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val beizhu: String,
    val effects: NextFieldCodeInfo,
    val hierarchy: String,
    val iconName: OpsIcon,
    val isBlendEdit: String,
    val isTest: String,
    val searchKeyWords: String,
    val summary: String,
    val titleName: String
) : OpsMaterial(
    id,
    version,
    hash,
    name,
    isVip,
    period,
    fieldCode
)
