package ai.cyvevia.video.editor.material.view

import app.material.ui.MaterialPackageUi

/**
 * Callbacks shared by category list panels for reset, category change, loaded packages and hiding.
 */
interface IMaterialPackageListCallback {
    fun onReset()
    fun onCategorySelected(categoryKey: String)
    fun onPackagesLoaded(categoryKey: String, packages: List<MaterialPackageUi>)
    fun onPanelHidden()
}
