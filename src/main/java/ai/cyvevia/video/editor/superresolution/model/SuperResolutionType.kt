/*
 * Two super-resolution options, ResolutionX2 and ResolutionX4, as plain enum constants.
 */
package ai.cyvevia.video.editor.superresolution.model

enum class SuperResolutionType {
    ResolutionX2,ResolutionX4
}
