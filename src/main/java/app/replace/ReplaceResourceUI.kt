/*
 * Immutable display state of one replaceable resource: its ids, duration, labels, selection and
 * replacement flags, and an optional resource Uri.
 */
package app.replace

import android.net.Uri

data class ReplaceResourceUI(
    val id: String,
    val sourceId: String,
    val duration: Float,// 时长
    val labels: List<ReplaceResourceLabel>,
    val isPhotoGrid: Boolean,
    val isSelected: Boolean,
    val needCut: Boolean,
    val isReplaced: Boolean,
    val resourceUri: Uri?,
)
