/*
 * Maps each audio id to a set of (Preconditions.normalize(weight), id) pairs; every add builds a
 * new set from the new pair plus any existing pairs, then replaces the map entry.
 */
package app.audio.mixer

import java.util.concurrent.ConcurrentHashMap

class AudioIdRegistry {

    val audioSetsById = ConcurrentHashMap<String, MutableSet<Pair<Double, String>>>()

    fun addAudioEntry(audioId: String, id: String, weight: Double) {
        val set = mutableSetOf(Preconditions.normalize(weight) to id)
        audioSetsById[audioId]?.let {
            if (it.isNotEmpty()) {
                set.addAll(it)
            }
        }
        audioSetsById[audioId] = set
    }
}
