package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

/**
 * The VIP welfare entry of the ops catalogue: the action to take, the QQ group to join with its
 * picture, the page titles and four chat lines with their bold parts. Like the other non-catalogue
 * materials it is never VIP-only and has no validity period.
 */
@JsonClass(generateAdapter = true)
class OpsVipWelfareInfo(
    id: String,
    version: String,
    hash: String,
    name: String,
    fieldCode: String,
    val action: Int,
    val qqType: Int,
    val qq: String,
    val downloadImage: OperationActivityDetailImage,
    val title: String,
    val subtitle: String,
    val submitTitle: String,
    val submitSubtitle: String,
    val chat1: String,
    val chat1Bold: String,
    val chat2: String,
    val chat2Bold: String,
    val chat3: String,
    val chat3Bold: String,
    val chat4: String,
    val chat4Bold: String,
) : OpsMaterial(
    id = id,
    version = version,
    hash = hash,
    name = name,
    isVip = false,
    period = OpsMaterialPeriod(0L, 0L),
    fieldCode = fieldCode,
)
