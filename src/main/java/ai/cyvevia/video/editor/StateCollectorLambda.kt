package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transform
import us.renbenix.cyvevia.repository.project.CompositionEvent

internal suspend fun StateCollectorLambda(this_: EditorViewModel) {
        // collectLatest cancels the previous frame work when a newer change arrives.
        // The project's length follows the edits of its composition: the end of its last layer (LayerIndexCollector).
        this_.projectEditingRepository.observeProjects().filter { (it as CompositionEvent?)?.composition?.guid == this_.projectEditingRepository.getCurrentComposition()?.guid }
            .transform<Any?, Int?> { LayerIndexCollector(this, this_).emit(it as CompositionEvent?) }.filterNotNull().distinctUntilChanged().collectLatest { it ->
            frameIndexCoroutine(this_, it)
        }
}
