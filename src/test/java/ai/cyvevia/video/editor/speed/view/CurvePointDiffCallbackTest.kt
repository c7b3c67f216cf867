/*
 * Passes pairs of built-in speed curve list items to CurvePointDiffCallback and checks which pairs
 * it counts as the same row and which as the same contents.
 */
package ai.cyvevia.video.editor.speed.view

import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import speed.BuildInCurvePointsItem

/** The built-in speed curves list rebinds a curve in place when it gets selected. */
@RunWith(RobolectricTestRunner::class)
class CurvePointDiffCallbackTest {

    @Test
    fun selectingACurveKeepsItsRowButChangesItsContents() {
        val hero = BuildInCurvePointsItem("HERO", BuiltinCurveSpeedType.HERO, false)
        // copy changes only the selected flag, so the name and curve type stay the same.
        val selected = hero.copy(selected = true)
        val diff = CurvePointDiffCallback()

        // Same item but different contents tells DiffUtil to rebind the existing row, not to
        // remove it and insert a new one.
        assertTrue(diff.areItemsTheSame(hero, selected))
        assertFalse(diff.areContentsTheSame(hero, selected))
    }

    @Test
    fun twoCurvesAreDifferentRows() {
        val hero = BuildInCurvePointsItem("HERO", BuiltinCurveSpeedType.HERO, false)
        val jump = BuildInCurvePointsItem("JUMP", BuiltinCurveSpeedType.JUMP, false)

        // Items with a different name and curve type are separate rows, so DiffUtil never merges
        // them.
        assertFalse(CurvePointDiffCallback().areItemsTheSame(hero, jump))
    }
}
