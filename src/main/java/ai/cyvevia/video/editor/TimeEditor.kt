package ai.cyvevia.video.editor

/**
 * The editor's time service (ActivityCImpl.timeEditorOf), EditorViewModel.timeService. The
 * playhead frame that its callers read is the view model's player progress (playProgress).
 */
class TimeEditor
