/*
 * Feeds fixed engine answers through TextSizeFlowCollector and checks which of them come out as
 * size pairs.
 */
package ai.cyvevia.video.editor.text.usecase

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The engine answers GetTextSizeFunc with "(x, y)"; the collector turns it into the text size.
@RunWith(RobolectricTestRunner::class)
class TextSizeFlowCollectorTest {
    /**
     * Wraps the collector in a flow builder that gets that builder's emitter, so toList gathers
     * exactly what the collector emits for the answers.
     */
    private fun parse(vararg answers: Any?): List<Pair<Float, Float>> = runBlocking {
        flow<Pair<Float, Float>> { flowOf(*answers).collect(TextSizeFlowCollector(this)) }.toList()
    }

    @Test
    fun engineAnswerIsParsedIntoTextSize() {
        assertEquals(listOf(1.5f to 2f), parse("(1.5, 2)"))
    }

    @Test
    fun malformedAnswersEmitNothing() {
        // Each answer differs from the "(x, y)" form: no space after the comma, a part that is not
        // a number, three parts.
        assertEquals(emptyList<Pair<Float, Float>>(), parse("(1.5,2)", "(a, 2)", "(1, 2, 3)"))
    }
}
