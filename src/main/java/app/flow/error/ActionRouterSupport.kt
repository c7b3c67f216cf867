package app.flow.error

import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import app.curve.transform.EditorCoordinator

// Names ActionRouter's branches use for members that stand under other names.

/**
 * The reverse-video job's overall progress listener: its coordinator's fourth slot (the others
 * hold the clip, the output path and the temp folder).
 */
internal val EditorCoordinator.editor: Any?
    get() = fourth

internal fun ProgressListener.setProgress(progress: Float) = onProgressChanged(progress)
