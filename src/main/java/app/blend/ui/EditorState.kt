package app.blend.ui

/**
 * The blend panel's list state: [IdleEditorState] until the modes are loaded, then
 * [BlendModesSuccess].
 */
abstract class EditorState

object IdleEditorState : EditorState()
