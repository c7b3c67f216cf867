/*
 * Pairs each auxiliary data kind with the integer code sent in place of the enum when requesting
 * data.
 */
package ai.cyvevia.video.editor.main.usecase

enum class AuxiliaryDataType(val value:Int) {
    FRAME(0),
    ANCHOR_POINTS(3),
    RELATIVE_POSITION(5),
    CONVERT_TRANSLATE_TO_SCREEN(6)
}
