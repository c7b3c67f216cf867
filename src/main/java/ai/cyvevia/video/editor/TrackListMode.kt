/*
 * Sets how the track list is displayed. MultiSelect and PresetRestrictiveSelect both count as
 * multi-selection, and every mode except Normal counts as selection.
 */
package ai.cyvevia.video.editor

/**
 * Track操作列表显示模式
 */
enum class TrackListMode {
	Normal,                   //普通模式
	SingleSelect,             //单选模式
	MultiSelect,              //多选模式
	PresetRestrictiveSelect;

	fun isInMultiSelectionMode(): Boolean {
		return this == MultiSelect || this == PresetRestrictiveSelect
	}

	fun isInSelectionMode(): Boolean {
		return this == SingleSelect || this == MultiSelect || this == PresetRestrictiveSelect
	}
}
