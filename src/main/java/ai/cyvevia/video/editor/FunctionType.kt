/*
 * Lists ten function kinds, and declaration order fixes each constant's ordinal.
 */
package ai.cyvevia.video.editor

enum class FunctionType {
    MEDIA,
    MUSIC,
    EFFECT,
    TEXT,
    SHAPE,
    EMPTY_OBJECT,
    CAMERA,
    MATERIAL,
    SOUND_EFFECT,
    PARTICLE
}
