package app.material.list

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import androidx.recyclerview.widget.DiffUtil

/**
 * 素材包差异计算器
 *
 * DiffUtil.ItemCallback 实现：
 * - areItemsTheSame：按完整对象比较（equals）
 * - areContentsTheSame：按 packageId 比较
 */
class MaterialPackageComparator:DiffUtil.ItemCallback<IMaterialPackage>() {
    /**
     * 判断两个 IMaterialPackage 是否代表同一个素材包
     *
     * 返回 true 后，DiffUtil 会继续调用 areContentsTheSame
     * 来判断内容是否有变化，进而决定是 notifyItemChanged 还是忽略。
     *
     * @param oldItem 旧列表中的项
     * @param newItem 新列表中的项
     * @return 若两者相等（equals）则返回 true
     */
    override fun areItemsTheSame(oldItem: IMaterialPackage, newItem: IMaterialPackage): Boolean {
        // Identity is full equality, so a package with any changed field is treated as a different
        // item (remove plus insert).
        return oldItem == newItem
    }
    /**
     * 判断内容是否有变化
     *
     * 当前简化实现：仅按 packageId 判断。
     * 此处表示只要 ID 相同，就认为内容没有变化（不触发刷新）。
     *
     * @param oldItem 旧列表中的项
     * @param newItem 新列表中的项
     * @return 若 packageId 相同则返回 true
     */
    override fun areContentsTheSame(oldItem: IMaterialPackage, newItem: IMaterialPackage): Boolean {
        // DiffUtil calls this only after areItemsTheSame returned true. True here means no rebind.
        return oldItem.packageId == newItem.packageId
    }


}
