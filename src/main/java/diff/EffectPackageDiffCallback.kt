package diff

import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import androidx.recyclerview.widget.DiffUtil

/** Package tiles are the same item when their id and category match; their contents when all fields match. */
class EffectPackageDiffCallback : DiffUtil.ItemCallback<EffectPackageUI>() {
    override fun areItemsTheSame(oldItem: EffectPackageUI, newItem: EffectPackageUI): Boolean =
        oldItem.id == newItem.id && oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: EffectPackageUI, newItem: EffectPackageUI): Boolean = oldItem == newItem
}
