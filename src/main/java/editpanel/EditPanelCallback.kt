/*
 * Turns callbacks from the sound and overlay library panels into calls on the editor fragment's
 * view model, and reports analytics events. The panel type fixed at construction decides which
 * function type, event names and confirm path each callback uses. onPackageChanged and
 * onPackageConfirmed fill in categoryId and packageId, and onConfirm reads and then clears them,
 * so each confirm reports only the selection made since the previous confirm. Every callback first
 * gets the fragment through a weak reference and does nothing once that reference is empty.
 */
package editpanel

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayCategoryAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundCategoryAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenSoundPanelAction
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.material.view.IAudioLibListPanelCallback
import ai.cyvevia.video.editor.material.view.IMaterialLibPanelCallback
import app.cyvevia.util.CommonUtils
import app.collect.EventReporter
import app.effect.util.EffectUtils
import app.material.ui.AudioLibUi
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.update

// type 为 0 时对应音效面板，其他值对应叠加素材面板
class EditPanelCallback(fragment: EditorFragment, val type: Int) :
    IAudioLibListPanelCallback, IMaterialLibPanelCallback {
    /**
     * Held weakly so the panels do not keep the editor fragment alive; when get() returns null,
     * each callback does nothing.
     */
    val fragmentWeakRef: WeakReference<EditorFragment> = WeakReference(fragment)
    /**
     * Last selected category; set on package change or confirmation and cleared by onConfirm.
     */
    var categoryId: String? = null
    /**
     * Paired with categoryId, and onConfirm reports only when both are non-null.
     */
    var packageId: String? = null

    override fun onPanelClosed() {
        fragmentWeakRef.get()?.editorViewModel?.closeLibraryPanel(type)
    }

    /**
     * Both branches store the clicked id in the view model's selected-category state; they differ
     * only in the event name and click action value they report.
     */
    override fun onCategoryClicked(categoryId: String) {
        when (type) {
            0 -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.selectedCategoryId.update { categoryId }
                    }
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "sound_category_action",
                            null,
                            null,
                            categoryId,
                            null,
                            GenSoundCategoryAction.Action.CLICK.value
                        ),
                        "edit_panel_action"
                    )
                }
            }

            else -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.selectedCategoryId.update { categoryId }
                    }
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "overlay_category_action",
                            null,
                            null,
                            categoryId,
                            null,
                            GenOverlayCategoryAction.Action.CLICK.value
                        ),
                        "edit_panel_action"
                    )
                }
            }
        }
    }

    /**
     * Hands the loaded packages to the view model with their category, tagged SOUND_EFFECT for
     * type 0 and MATERIAL for any other type.
     */
    override fun onPackageListLoaded(categoryId: String, packageList: List<IMaterialPackage>) {
        when (type) {
            0 -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.applyPackagesByType(categoryId, packageList, FunctionType.SOUND_EFFECT)
                    }
                }
            }

            else -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.applyPackagesByType(categoryId, packageList, FunctionType.MATERIAL)
                    }
                }
            }
        }
    }

    override fun onPackageChanged(categoryId: String, lastId: String?, newPackage: IMaterialPackage) {
        fragmentWeakRef.get()?.let {
            // Acts only when the id changes. For example, lastId "a" with a new package "a" is
            // ignored, while a null lastId with a non-null new id counts as a change.
            if (lastId != newPackage.packageId) {
                this.categoryId = categoryId
                packageId = newPackage.packageId
                // While the view model reports syncing, materialDownload is called in place of
                // downloadEffectIfNeeded.
                if (it.editorViewModel.isSyncing.not()) {
                    it.editorViewModel.downloadEffectIfNeeded(categoryId, newPackage.packageId)
                } else {
                    it.editorViewModel.materialDownload(categoryId, newPackage.packageId)
                }
            }
        }
    }

    /**
     * Records the selection first so that a later onConfirm can report it.
     */
    override fun onPackageConfirmed(categoryId: String, materialPackage: IMaterialPackage) {
        fragmentWeakRef.get()?.also { item ->
            this.categoryId = categoryId
            packageId = materialPackage.packageId
            item.editorViewModel.also { vm ->
                materialPackage as AudioLibUi
                vm.addAudioEffectToTrackView(materialPackage, categoryId)
            }
            item.editorViewModel.releaseAllHighlight(false)
            // Reported as a confirmed action on the sound sub-element of the edit panel.
            EventReporter.report(
                GenEditPanelAction.EditPanelActionData(
                    "edit_panel",
                    GenEditPanel.SubElementId.SOUND.value,
                    null,
                    null,
                    null,
                    GenEditPanel.Action.CONFIRMED.value
                ),
                "edit_panel_action"
            )
        }
    }

    /**
     * Only starts preview playback through the view model; the stored selection is left unchanged.
     */
    override fun onPackagePreview(categoryId: String, materialPackage: IMaterialPackage) {
        fragmentWeakRef.get()?.also { item ->
            item.editorViewModel.also { vm ->
                vm.playAudioIfNeeded(materialPackage, categoryId)
            }
        }
    }

    /**
     * Type 0 only drops highlights, while other types commit the overlay selection through the
     * view model; both then report the stored selection, if there is one.
     */
    override fun onConfirm() {
        when (type) {
            0 -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.releaseAllHighlight(false)
                    }
                    // The nested checks send the event only when both ids are set; if either is
                    // null nothing is reported, but both are still cleared below.
                    categoryId?.also { categoryId ->
                        packageId?.also { packageId ->
                            CommonUtils.reportSoundPanelAction(
                                GenSoundPanelAction.Source.LAYER,
                                categoryId,
                                packageId,
                                GenSoundPanelAction.Action.CONFIRM
                            )
                        }
                    }
                    // These assignments write the properties, not the lambda parameters that
                    // shadowed them above; clearing them stops a repeated confirm from reporting
                    // the same package twice.
                    categoryId = null
                    packageId = null
                }
            }

            else -> {
                fragmentWeakRef.get()?.also {
                    it.editorViewModel.also { vm ->
                        vm.confirmOverlaySelection()
                    }
                    // Same rule as the sound branch, reported through EffectUtils with the overlay
                    // source and action values.
                    categoryId?.also { categoryId ->
                        packageId?.also { packageId ->
                            EffectUtils.reportOverlayPanelAction(
                                GenOverlayPanelAction.Source.LAYER,
                                categoryId,
                                packageId,
                                GenOverlayPanelAction.Action.CONFIRM
                            )
                        }
                    }
                    categoryId = null
                    packageId = null
                }
            }
        }
    }
}
