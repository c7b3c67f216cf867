/*
 * Pairs a required composition id with a float score.
 */
package app.replace3

data class ReplacePrerender(
    val compositionId: String,
    val score: Float,
)
