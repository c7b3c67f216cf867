/*
 * Material that adds a tag string and a NextFieldCodeInfo to the shared OpsMaterial fields, which
 * go unchanged to the parent constructor.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsEffectMaterial(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val tag: String,
    val materialInfo: NextFieldCodeInfo
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode)
