/*
 * Sets one track, matched by comparing its guid with newName, and every effect in its layers to
 * the selected state while holding the edit mutex. The new composition replaces the cached and
 * current ones before the database write. The matched track and its index are passed to i_2.b, and
 * that result goes to projectDao.updateTracks.
 */
package us.renbenix.cyvevia.repository.project

import kotlin.reflect.i_2
import kotlinx.coroutines.sync.withLock
import app.timeline2.Track

class UpdateProjectEntriesJob(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val newName: String,
    private val selected: Boolean,
) {
    suspend operator fun invoke(): Boolean {
        repository.editMutex.withLock {
            val composition = repository.findComposition(projectId) ?: return false
            var target: Track? = null
            var targetIndex: Int? = null
            // If several tracks match, target and targetIndex keep the last one.
            val updatedTracks = composition.layers?.mapIndexed { index, track ->
                if (track.guid == newName) {
                    val newTrack  = track.copy(
                        enable = selected,
                        layers = track.layers?.mapValues { (_, effect) ->
                            effect.copy(enabled = selected)
                        },
                    )
                    target = newTrack
                    targetIndex = index
                    newTrack
                } else {
                    track
                }
            }
            val updatedComposition = composition.copy(layers = updatedTracks)
            repository.cache.update(updatedComposition)
            repository.updateCurrentComposition(projectId, updatedComposition)

            // A missing current project returns false after the in-memory update has already been
            // made.
            val currentId = repository.projectsState.value ?: return false
            val tracks = target?.let { track ->
                targetIndex?.let { index -> i_2.b(track, currentId, projectId, index) }
            } ?: emptyList()
            return repository.projectDao.updateTracks(tracks)
        }
    }
}
