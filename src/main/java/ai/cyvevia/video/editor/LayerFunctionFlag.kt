package ai.cyvevia.video.editor

/** 图层功能的 VIP/限免/coming soon/SVIP 标记 */
enum class LayerFunctionFlag {
    /**
     * Ordinal values follow declaration order, so reordering the entries changes them.
     */
    VIP,
    LIMIT_FREE,
    COMING_SOON,
    SVIP,
}
