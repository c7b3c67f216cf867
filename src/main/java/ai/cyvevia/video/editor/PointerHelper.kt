package ai.cyvevia.video.editor

/**
 * The editor's pointer helper (ActivityCImpl.pointerHelperOf), the sixth dependency of
 * EditorViewModel. Neither the view model nor its split-out functions call a member of it yet.
 */
class PointerHelper
