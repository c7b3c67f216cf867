/*
 * Category tab holding material packages; exposes id as the tab key and name as its title.
 */
package app.effects

import ai.cyvevia.video.editor.view.tablayout.ITabInfo
import ai.cyvevia.video.editor.material.model.IMaterialPackage

data class BLPackageCategoryUI(
    val id: String,
    val name: String,
    val packages: List<IMaterialPackage>,
    override val isSelected: Boolean
) : ITabInfo {
    override val title: String get() = name

    override val key: String get() = id
}
