/*
 * Pairs the trans and oldTrans snapshots with a sourceEntity string and two non-null flags.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertySnapshotSet(
    val sourceEntity: String,
    val trans: PropertySnapshot,
    val oldTrans: PropertySnapshot,
    val isChildEffect: Boolean,
    val success: Boolean)
