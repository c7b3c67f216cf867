/*
 * Builds an OrientationPresetState whose flag is true only for CameraListItemEntity.DEFAULT,
 * wrapping the three integers unchanged and in order.
 */
package ai.cyvevia.video.editor

/**
 * 物品范围映射器
 */
class ItemRangeMapper {
    operator fun invoke(item: CameraListItemEntity, firstValue: Int, secondValue: Int, thirdValue: Int): OrientationPresetState {
        return OrientationPresetState(
            item == CameraListItemEntity.DEFAULT,
            OrientationPreset(
                firstValue,
                secondValue,
                thirdValue
            )
        )
    }
}
