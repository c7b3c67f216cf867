/*
 * Enumerates ten editor function kinds, with ordinals following declaration order.
 */
package ai.cyvevia.video.editor.effect.model

 enum class Function {
    MEDIA,
    MUSIC,
    EFFECT,
    TEXT,
    SHAPE,
    EMPTY_OBJECT,
    CAMERA,
    MATERIAL,
    SOUND,
    TRANSFORM
}
