package ai.cyvevia.video.editor.viprecord

/**
 * Declaration order sets each entry's ordinal, so reordering changes ordinal values and compareTo
 * results.
 */
enum class VipRecordType {
    EFFECT,
    FILTER,
    INTERPOLATION,
    CAMERA,
    TIME_REMAP,
    FONT,
    MATTING,
    CURVE;

    companion object
}
