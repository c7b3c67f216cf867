/*
 * Rejects an empty list by throwing before any later step runs.
 */
package ai.cyvevia.video.editor.preset

class NonEmptyPresetDataCheck(private val data: List<*>) {
    suspend fun check() { if (data.isEmpty()) throw RuntimeException("empty data") }
}
