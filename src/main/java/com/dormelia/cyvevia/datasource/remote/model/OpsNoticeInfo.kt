/*
 * Describes a notice material that adds text, title, type and summary strings to the seven base
 * values it passes unchanged to the OpsMaterial constructor.
 */
package com.dormelia.cyvevia.datasource.remote.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsNoticeInfo(
    id:String,
    version:String,
    hash:String,
    name:String,
    isVip:Boolean,
    period:OpsMaterialPeriod,
    fieldCode:String,
    val text:String,
    val title:String,
    val type:String,
    val summary:String,
):OpsMaterial(
    id, version, hash,
    name, isVip, period, fieldCode
)
