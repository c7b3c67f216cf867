package ai.cyvevia.video.editor

/**
 * The editor's layer factory helper (ActivityCImpl.layerFactoryHelperOf), a dependency of
 * EditorViewModel. Neither the view model nor its split-out functions call a member of it yet.
 */
class LayerFactoryHelper
