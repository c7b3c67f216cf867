/*
 * Holds one filter material record. It passes the seven shared material values to OpsMaterial and
 * keeps effects, iconName, isTest, titleName and summary as read-only properties.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * Moshi answers this annotation by loading OpsFilterInfoJsonAdapter from this package.
 */
@JsonClass(generateAdapter = true)
class OpsFilterInfo(
    val effects: NextFieldCodeInfo,
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val iconName: OpsIcon,
    val isTest: String,
    val titleName: String,
    val summary: String,
) : OpsMaterial(
    id,
    version,
    hash,
    name,
    isVip,
    period,
    fieldCode
)
