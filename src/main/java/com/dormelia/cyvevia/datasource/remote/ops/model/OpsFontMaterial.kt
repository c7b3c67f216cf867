/*
 * Holds a font material from the remote ops feed. The seven shared fields go straight to
 * OpsMaterial, and the five font-specific values stay here as read-only constructor properties.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsIcon
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsFontMaterial(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val packageFont: OpsFileInfo,//	主包	file
    val titleName: String,//	中文标题名称	String
    val iconName: OpsIcon,//	tab图标	OpsIcon
    val summary: String,//	简介	String
    val fontName: String,//	字体文件名称	String
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode) {
    /**
     * Prints only packageFont and titleName; the inherited fields and the other three font values
     * are left out.
     */
    override fun toString(): String {
        return "FontMaterial(packageFont=$packageFont, titleName='$titleName')"
    }

}
