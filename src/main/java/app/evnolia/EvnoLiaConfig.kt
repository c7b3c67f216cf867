package app.evnolia

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.preset.PresetHelper
import app.curve.transform.KeyFrameCurveResolver

/**
 * Configuration for EvnoLia use case
 * Contains dependencies needed for time remapping operations
 */
class EvnoLiaConfig(
    editorHelper: EditorHelper,
    val editor: TaggedHandler,
    val computeDurationAfterEvnoLia: EvnoLiaDuration,
    presetHelper: PresetHelper,
    val spanCalculator: KeyFrameCurveResolver
)
