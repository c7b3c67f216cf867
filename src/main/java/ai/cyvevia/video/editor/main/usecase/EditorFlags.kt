package ai.cyvevia.video.editor.main.usecase

/**
 * The editor's flag holder that the dependency wiring provides (id 48) and EditorViewModel
 * exposes as `flags`. No flag is read through it.
 */
class EditorFlags
