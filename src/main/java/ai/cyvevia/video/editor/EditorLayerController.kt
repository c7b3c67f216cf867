package ai.cyvevia.video.editor

/**
 * The editor's layer controller (ActivityCImpl.editorLayerControllerOf), a dependency of
 * EditorViewModel. Neither the view model nor its split-out functions call a member of it yet.
 */
class EditorLayerController
