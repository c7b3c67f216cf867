package ai.cyvevia.video.editor.preset.model

/** State of a preset import shown by PresetImportCollector: loading, or finished with a result. */
interface PresetImportState
