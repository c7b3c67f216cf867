package ai.cyvevia.video.editor

import app.timeline2.CompositionLayer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/** The editor's names for the composition being edited (the repository's getCurrentComposition). */
internal val ProjectEditingRepository.currentComposition: CompositionLayer? get() = getCurrentComposition()
internal fun ProjectEditingRepository.currentComposition(): CompositionLayer? = getCurrentComposition()
internal fun ProjectEditingRepository.currentProject(): CompositionLayer? = getCurrentComposition()
