package ai.cyvevia.video.editor

/**
 * The layer helper under the name that the layer-set updater, the replace steps and the layer
 * sharer take it by: it creates layers (createLayer) and writes the engine's transform snapshots
 * back into layers (applySnapshots).
 */
typealias KeyframeResolver = TaggedHandler
