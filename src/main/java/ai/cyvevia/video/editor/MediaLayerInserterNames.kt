package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaParameters

/** MediaLayerInserter's names for [MediaParameters]: the picked media paths, their frame count and the explain flag. */
internal val MediaParameters.layer: List<Any?> get() = medias
internal val MediaParameters.duration: Int get() = frameCount
internal val MediaParameters.extra: Boolean get() = explain
