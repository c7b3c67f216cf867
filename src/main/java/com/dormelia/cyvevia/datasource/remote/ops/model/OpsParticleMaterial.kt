/*
 * Models a particle material from the ops feed. The seven shared fields go to OpsMaterial, and
 * seven extra values are held as constructor properties. The getter-only aliases below read those
 * properties on each access and store nothing of their own.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

import us.renbenix.pgops.model.OpsFileInfo
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsParticleMaterial(
    id: String,
    version: String,
    hash: String,
    name: String,
    isVip: Boolean,
    period: OpsMaterialPeriod,
    fieldCode: String,
    val primaryFile: OpsFileInfo,
    val secondaryFile: OpsFileInfo,
    val label: String,
    val count: Int,
    val thirdFile: OpsFileInfo,
    val width: Int,
    val height: Int,
) : OpsMaterial(id, version, hash, name, isVip, period, fieldCode) {
    // The material's JSON names, as the generated adapter reads and writes them.
    val coverUrl get() = thirdFile
    val materialUrl get() = primaryFile
    val materialName get() = label
    /**
     * type returns the Int count property, not a separate type field.
     */
    val type get() = count
    val unityTexture get() = secondaryFile
    val unityTextureDescX get() = width
    val unityTextureDescY get() = height
}

