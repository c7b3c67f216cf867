/*
 * Reports a preset applied at a track position over a range.
 */
package ai.cyvevia.video.editor.trackpanel.callback


interface PresetTrackOperationCallback : BaseTrackOperationCallback {
    fun onPresetApplied(trackPosition: Int, range: IntRange)
}
