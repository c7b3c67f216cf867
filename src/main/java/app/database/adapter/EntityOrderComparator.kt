package app.database.adapter

import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.TrackEntity

/**
 * Orders a project's stored rows as ProjectLoader returns them: kind 0 effects by their order in
 * the layer, 1 tracks by index, 2 effect properties by their place in the panel.
 */
class EntityOrderComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = key(a).compareTo(key(b))

    private fun key(row: Any?): Int = when (kind) {
        0 -> (row as EffectEntity).order
        1 -> (row as TrackEntity).trackIndex
        else -> (row as EffectPropertyEntity).uiIndex
    }
}
