package ai.cyvevia.video.editor.effect.adapter

import app.effects.EffectUI
import com.renbenix.cyvevia.model.resource.EffectResourceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A layer's effect stack: swipe to delete, drag to reorder, the footer row stays out. */
@RunWith(RobolectricTestRunner::class)
class LayerEffectStackTest {

    private val removed = mutableListOf<String>()
    private val moves = mutableListOf<Pair<String, String>>()
    private val adapter = LayerEffectListAdapter(null, null, null, { a, b -> moves += a to b }, { removed += it }).apply {
        items.addAll(listOf("a", "b", "c").map { EffectUI("effect $it", it, EffectResourceType.values().first(), isVip = false, isEnable = true) })
    }

    @Test
    fun swipeRemovesTheEffectAndTheFooterGoesWithTheLast() {
        assertEquals(4, adapter.itemCount)
        adapter.onItemDismiss(1)
        assertEquals(listOf("b"), removed)
        assertEquals(listOf("a", "c"), adapter.items.map { it.guid })
        // The footer row is no effect: nothing is removed.
        adapter.onItemDismiss(2)
        assertEquals(listOf("b"), removed)
        adapter.onItemDismiss(0)
        adapter.onItemDismiss(0)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun dragReportsTheGuidsOfBothEnds() {
        adapter.onItemMove(0, 2)
        assertEquals(listOf("a" to "c"), moves)
        // A drop on the footer moves nothing.
        adapter.onItemMove(0, 3)
        assertEquals(1, moves.size)
        assertEquals(3, adapter.getContentCount())
    }
}
