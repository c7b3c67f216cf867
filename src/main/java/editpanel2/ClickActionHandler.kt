/*
 * Routes click and lookup callbacks from several editor screens through one function object. The
 * `id` given at construction selects a branch; that branch casts `view` to the receiver it expects
 * and `p1` to the clicked item or value. Most branches forward to a callback or method on the
 * receiver and return Unit. Ids 3 and 8 return true, 7 returns a Boolean and 10 returns an Int, so
 * each caller must know what its id yields. A wrong or null argument makes the non-null cast
 * throw.
 */
package editpanel2

import app.collect.EventReporter
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenShapePanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTextPanelAction
import ai.cyvevia.video.editor.AddShapeBlock
import ai.cyvevia.video.editor.ReplaceShapeBlock
import ai.cyvevia.video.editor.effect.view.EffectHSLParamListView
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import ai.cyvevia.video.editor.text.view.ColorSelectionLayout
import ai.cyvevia.video.editor.text.view.FontListView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView
import ai.cyvevia.video.guide.GuideFragment
import ai.cyvevia.video.home.widget.project.TextInputView
import ai.cyvevia.video.shareresults.ResultConverter
import ai.cyvevia.video.vip.adapter.SVipRightsListAdapter
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import coroutine.CoroutineLauncher
import shapes.ShapeItem
import app.effects.ColorItem
import app.font.ui.FontPackageUI
import app.project.rename.RenameDialog
import app.timeline2.Layer2
import app.timeline2.Track
import app.vip.model.VipRightItem

/**
 * The same `view` and `id` are used on every call, so each instance always runs a single branch.
 */
class ClickActionHandler(
    val view: Any,
    val id: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                val clickedItem = p1 as ShapeItem
                view as ShapeListPanel
                val controller = view.editorHost
                val shapeKey = clickedItem.key
                val viewModel = controller.viewModel
                // With a shape already being edited the clicked one replaces it, otherwise it is added
                if (viewModel.editingShape() != null) {
                    // The replace block runs in the view model's scope, and no edit-panel confirm
                    // event is reported on this path.
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope, null, null,
                        ReplaceShapeBlock(viewModel, shapeKey, null), 3
                    )
                } else {
                    // Only the add path reports a CONFIRMED edit-panel event for the SHAPE
                    // sub-element, before the add block is launched.
                    val subElementId = GenEditPanel.SubElementId.SHAPE
                    val confirmAction = GenEditPanel.Action.CONFIRMED
                    EventReporter.report(
                        GenEditPanelAction.EditPanelActionData(
                            "edit_panel", subElementId.value, null, null, null, confirmAction.value
                        ),
                        "edit_panel_action"
                    )
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope, null, null,
                        AddShapeBlock(viewModel, shapeKey, null), 3
                    )
                }
                // This click event is reported on both paths, with the shape key as content id, so
                // adding a shape reports two events while replacing reports one.
                val action = GenShapePanelAction.Action.CLICK
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "shape_panel_action", null, null, null, shapeKey, action.value
                    ),
                    "edit_panel_action"
                )
                Unit
            }
            1 -> {
                val tv = p1 as AppCompatTextView

                view as GuideFragment

                view.navigateToMain()
                Unit
            }
            2 -> {
                val colorItem = p1 as ColorItem

                view as EffectHSLParamListView

                // The lookup picks the first entry whose color equals the clicked one and that is
                // not already being edited. For example, with colors [red (editing), blue, red], a
                // click on red skips index 0, fails at index 1 and matches index 2.
                val editingWrapperIndex =
                    view.currentState?.colors?.withIndex()?.find {
                        it.value.let {
                            it.color == colorItem.color && !it.currentEditing
                        }
                    }
                // This is null when there is no state, no color list or no match, and then no
                // callback runs. Otherwise the callback gets the matched entry and its index.
                editingWrapperIndex?.let {
                    it.value.apply {
                        view.onEditingColorUpdate?.invoke(editingWrapperIndex.value, it.index)
                    }
                }
                Unit
            }
            3 -> {
                // The generic type is erased, so at runtime the cast checks only that the receiver
                // is a one-argument function.
                view as (Layer2) -> Unit
                val layer = p1 as Layer2
                view.invoke(layer)
                true
            }
            4 -> {
                p1 as ColorItem
                view as ColorSelectionLayout
                // With no listener set the click is dropped, and the branch still returns Unit.
                view.clickListener?.onColorItemClicked(p1)
                Unit
            }
            5 -> {
                view as FontListView
                p1 as FontPackageUI
                view.onItemClick?.invoke(p1)
                Unit
            }
            6 -> {
                view as TextFunctionView
                p1 as FontPackageUI
                view.textFunctionListener?.onFontItemClicked(p1)
                // The font key becomes the event's content id. The event is reported even when no
                // font listener is set.
                val contentId = p1.key
                val action = GenTextPanelAction.Action.CLICK
                EventReporter.report(
                    GenEditPanelAction.EditPanelActionData(
                        "text_panel_action", null, null, null, contentId, action.value
                    ),
                    "edit_panel_action"
                )
                Unit
            }
            7 -> {
                // The receiver here is the list of selected layer guids. The branch answers
                // whether the track's guid is among them, and the cast checks only that it is an
                // ArrayList.
                val selectedLayerGuids = view as ArrayList<String>
                p1 as Track

                selectedLayerGuids.contains(p1.guid)

            }
            8 -> {
                view as ResultConverter
                p1 as CloudLayerBean
                view.invoke(p1)
                true
            }
            9 -> {
                view as VideoThumbnailView
                p1 as Bitmap
                // The bitmap is only cast. The view is then asked to redraw.
                view.invalidate()
                Unit
            }
            10 -> {
                view as SVipRightsListAdapter
                p1 as VipRightItem
                // measureText gives a float width in pixels, and toInt truncates it toward zero,
                // so 42.7 becomes 42.
                view.textPaint.measureText(p1.rightTxt).toInt()
            }
            11 -> {
                view as RenameDialog
                p1 as Boolean
                // The boolean goes straight to setActionsVisible on the dialog.
                view.setActionsVisible(p1)
                Unit
            }
            else -> {
                // Every id outside 0 to 11, including negative ids, falls through to this
                // text-input branch.
                view as TextInputView
                p1 as Boolean
                view.setActionsVisible(p1)
                Unit
            }

        }
    }
}
