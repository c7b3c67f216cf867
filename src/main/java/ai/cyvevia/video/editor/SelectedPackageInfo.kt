/*
 * Pairs a selected package id with a needLocate flag.
 */
package ai.cyvevia.video.editor

data class SelectedPackageInfo(
    val id: String,
    val needLocate: Boolean,
)
