/*
 * Enumerates the four kinds of output the editor distinguishes.
 */
package ai.cyvevia.video.editor

enum class OutputType {
    Composition,
    Project,
    EvnoLiaInterpolation,
    Gif
}
