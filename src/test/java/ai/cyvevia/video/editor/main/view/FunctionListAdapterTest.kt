/*
 * Drives one adapter by hand under Robolectric. A one-entry list is submitted and a holder is made
 * on a bare FrameLayout. The holder is bound at position 0 and its item view is clicked. The test
 * then checks the bound views and the callback's argument.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.FunctionType
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An entry binds its name, hides the clock and, when not VIP, the VIP sign; a click reports it. */
@RunWith(RobolectricTestRunner::class)
class FunctionListAdapterTest {

    @Test
    fun bindsNameHidesSignsAndReportsTheClickedEntry() {
        // Set only by the adapter's click callback; it stays null unless the click reaches that
        // callback.
        var clicked: FunctionEntry? = null
        val adapter = FunctionListAdapter { clicked = it }
        val entry = FunctionEntry(FunctionType.PARTICLE, R.string.str_import, android.R.drawable.ic_menu_add)
        adapter.submitList(listOf(entry))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0) as FunctionListAdapter.FunctionVH

        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()

        assertEquals("Import", holder.binding.tvName.text.toString())
        assertEquals(View.GONE, holder.binding.ivFunctionClock.visibility)
        assertEquals(View.GONE, holder.binding.ivVipSign.visibility)
        // assertSame checks identity, so the callback must receive the very entry that was
        // submitted, not an equal copy.
        assertSame(entry, clicked)
    }
}
