package ai.cyvevia.video.editor

/**
 * The editor session's state holder (ActivityCImpl.sessionStateProviderOf), a dependency of
 * EditorViewModel. Neither the view model nor its split-out functions call a member of it yet.
 */
class SessionState
