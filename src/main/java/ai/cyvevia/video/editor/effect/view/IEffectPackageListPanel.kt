/*
 * Declares what a panel of effect packages must handle: loading, refresh, empty state, package
 * updates and selection.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.editor.effect.model.EffectPackageUI

interface IEffectPackageListPanel {
    fun showLoading()
    fun hideLoading()
    fun refresh()
    fun showEmptyState()
    fun onPackageUpdated(strCode: String?, pkg: EffectPackageUI)
    fun onPackageSelected(pkg: EffectPackageUI?)
}
