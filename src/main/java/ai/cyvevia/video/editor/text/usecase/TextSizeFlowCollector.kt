package ai.cyvevia.video.editor.text.usecase

import kotlinx.coroutines.flow.FlowCollector

// Parses values like "(x, y)" into a pair of floats and passes them on
class TextSizeFlowCollector(private val downstream: FlowCollector<Pair<Float, Float>>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-String value throws here. For example, "(1.5, 2)" gives 1.5 to 2.0, while
        // "(1.5,2)" does not split on ", " and is dropped.
        val parts = (value as String)
            .trim('(', ')')
            .split(", ")
            .takeIf { it.size == 2 } ?: return

        val x = parts[0].toFloatOrNull() ?: return
        val y = parts[1].toFloatOrNull() ?: return
        downstream.emit(x to y)
    }
}
