/*
 * Events a category package list sends to its owner: panel closed, category tapped, packages
 * shown, confirm.
 */
package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage

interface IMaterialPackageListCallback {
    fun onPanelClosed()
    fun onCategoryClicked(categoryId: String)
    fun onPackageListLoaded(categoryId: String, packageList: List<IMaterialPackage>)
    fun onConfirm()
}
