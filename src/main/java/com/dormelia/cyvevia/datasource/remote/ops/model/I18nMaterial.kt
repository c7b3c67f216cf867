/*
 * Describes a material that adds a single title string to the seven base values it forwards
 * unchanged to the OpsMaterial constructor.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class I18nMaterial(
    id:String,
    version:String,
    hash:String,
    name:String,
    isVip:Boolean,
    period: OpsMaterialPeriod,
    fieldCode:String,
    val title:String,
):OpsMaterial(
    id, version, hash,
    name, isVip, period, fieldCode
)
