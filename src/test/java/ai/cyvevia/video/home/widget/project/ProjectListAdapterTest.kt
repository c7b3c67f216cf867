/*
 * Builds a ProjectListAdapter with a listener that records taps, then submits two project
 * overviews. It creates and binds the view holder for position 1, checks its name and duration
 * text, and clicks the row and its more button. The recorded calls must be an open followed by
 * options for that row.
 */
package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.home.model.ProjectItemContract
import android.widget.FrameLayout
import app.project.state.ProjectOverview
import com.renbenix.cyvevia.model.domain.ProjectType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProjectListAdapterTest {

    /** Each local project row shows its name and duration (in seconds, as NativeProject gives it); a tap opens it, "more" its options. */
    @Test
    fun rowsShowProjectsAndForwardTaps() {
        val clicks = mutableListOf<String>()
        val adapter = ProjectListAdapter(object : ProjectListItemListener {
            override fun onItemClick(item: ProjectItemContract) { clicks += "open " + item.coverPath }
            override fun onOptionsClick(item: ProjectItemContract) { clicks += "options " + item.coverPath }
        })
        fun row(id: String, name: String, duration: Long) =
            ProjectOverview(id, name, "Ann", "u1", null, 1700000000000L, duration, false, ProjectType.NATIVE)
        adapter.submitList(listOf(row("p1", "Trip", 125L), row("p2", "Cats", 9L)))

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // The holder is created for the view type of position 1 and bound to that position, which
        // is the Cats row.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)

        assertEquals(2, adapter.itemCount)
        assertEquals("Cats", holder.binding.projectName.text.toString())
        // startsWith is used because the parameter text carries more after the duration.
        assertTrue(holder.binding.projectParameter.text.startsWith("00:09"))
        holder.itemView.performClick()
        holder.binding.more.performClick()
        assertEquals(listOf("open Cats", "options Cats"), clicks)
    }
}
