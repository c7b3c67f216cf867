package app.effects

import ai.cyvevia.video.editor.view.tablayout.ITabInfo

data class BLPackageCategoryUI(
    val id: String,
    val name: String,
    val packages: List<BLPackageUI>,
    // The getter is renamed so it does not clash with the ITabInfo isSelected() override
    @get:JvmName("getIsSelected")
    val isSelected: Boolean
) : ITabInfo {
    override fun getTitle(): String =name

    /**
     * Returns the backing field. Without the renamed getter, both would compile to one JVM method.
     */
    override fun isSelected(): Boolean = isSelected

    /**
     * The tab key is the category id, so categories with the same id share a key.
     */
    override fun getKey(): String = id
}
