/*
 * One click listener serves many widgets: the integer kind picks a branch in onClick, and that
 * branch casts target and extra to the types it needs. Most branches forward the clicked item to a
 * callback or interaction held on a view holder, adapter or view, where a null callback means
 * nothing happens. Some branches first apply a guard: a time throttle (kinds 4 and 16), visibility
 * (3), a running animator (9), an enabled flag (20) or a disabled index (1). Any kind without its
 * own branch reaches the last one, which opens text input on a TextFunctionView.
 */
package app.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.collect.gen.customaction.GenInputAction
import ai.cyvevia.video.databinding.DialogInterpolationCutBinding
import ai.cyvevia.video.editor.CameraListItemEntity
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.PreviewLevel
import ai.cyvevia.video.editor.blend.adapter.BlendModeAdapter
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import ai.cyvevia.video.editor.curve.adapter.CurveAdapter.CurveVH
import ai.cyvevia.video.editor.effect.EffectCopyListView
import ai.cyvevia.video.editor.effect.adapter.EffectPackageAdapter.EffectPackageVH
import ai.cyvevia.video.editor.effect.adapter.EffectPackageAdapter.ImportVH
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.view.EffectHSLParamListView
import ai.cyvevia.video.editor.effect.view.EffectParamColorListAdapter.ColorListVH
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import ai.cyvevia.video.editor.main.view.FunctionListAdapter.FunctionVH
import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.material.view.adapter.MaterialPackageListAdapter.PackageVH
import ai.cyvevia.video.editor.preset.view.presetlist.PresetAdapter
import ai.cyvevia.video.editor.preset.view.presetlist.PresetAdapter.PresetViewHolder
import ai.cyvevia.video.editor.shape.adapter.ShapeGridAdapter
import ai.cyvevia.video.editor.text.adapter.FontListAdapter.FontListSimpleVH
import ai.cyvevia.video.editor.text.adapter.FontListAdapter.FontListVH
import ai.cyvevia.video.editor.text.view.ParamsInputType
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.view.FrameLabelColorAdapter
import ai.cyvevia.video.editor.view.tablayout.BLTabListAdapter.BLTabVH
import ai.cyvevia.video.editor.view.tablayout.ITabInfo
import ai.cyvevia.video.initialize.widget.ParamsPickerView
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.blur.ui.BlurDegreePicker
import app.dialog.CommonDialog
import app.dispatch2.CaseDispatcher1 as InputResultDispatcher
import app.editor.ui.ResolutionSelectionPopup
import app.effects.ColorItem
import app.effects.EffectPropertyUI
import app.font.ui.FontPackageUI
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer
import app.util.CommonHelpers
import com.google.android.material.snackbar.Snackbar
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import curve.CurveModel
import kotlin.jvm.internal.Ref
import shapes.ShapeItem
import blendmode.BlendItem
import R.CameraListAdapter
import colors.resolveColor
import ui.font.setFontType

/**
 * The object handed in as target and extra must match what the kind's branch casts to, or the
 * click throws a ClassCastException.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Label click in a ParamsPickerView, where each label's tag is its index.
            1 -> {
                val self = target as ParamsPickerView
                // The callback runs before the disabled check, so a disabled index is still
                // reported but moves neither the indicator nor the selection.
                val callback = extra as ((Int) -> Unit)?
                if (self.pendingLayout) {
                    // A null view or a non-Int tag throws here.
                    val tagValue = v?.tag as Int
                    callback?.invoke(tagValue)
                    if (self.disabledIndices?.contains(tagValue) == true) {
                        return
                    }

                    self.animateIndicatorTo(tagValue)

                    val textViews = self.textViews

                    // Only when the newly selected position is different will the color be updated (to avoid updating the color again when the user clicks repeatedly)
                    if (tagValue != self.selectIndex) {
                        // Find the TextView currently selected (old)
                        val oldTextView =
                            textViews.find { tv -> tv.tag == self.selectIndex }
                        // If no label carries the old index, fonts and colors stay as they are,
                        // but selectIndex is still updated below.
                        if (oldTextView != null) {
                            // Find the newly selected TextView (new)
                            val newTextView = textViews.find { tv -> tv.tag == tagValue }
                            if (newTextView != null) {
                                // New one semi-bold, old one regular
                                newTextView.setFontType(FontType.Montserrat_SemiBold)
                                oldTextView.setFontType(FontType.Montserrat_Regular)

                                // Resolve the selected and unselected colors
                                // -1 means no override: the selected label then uses color_first_level, as in setItems.
                                val selectedColor = resolveColor(if (self.selectTextColor != -1) self.selectTextColor else UiWidgetR.color.color_first_level)
                                // With selectTextColor at -1 both colors resolve to
                                // color_first_level, so the two color animations leave the colors
                                // unchanged and only the font weight switches.
                                val unselectedColor = resolveColor(UiWidgetR.color.color_first_level)

                                // Start two sets of animations at the same time
                                self.animateTextColor(oldTextView, selectedColor, unselectedColor)
                                self.animateTextColor(newTextView, unselectedColor, selectedColor)
                            }
                        }
                    }

                    // Update selected items
                    self.selectIndex = tagValue

                }
            }

            // Passes the function entry to the holder's callback.
            2 -> {
                val holder = target as FunctionVH
                val item = extra as FunctionEntry
                holder.callback?.invoke(item)
            }

            3 -> {
                val uploadTextView = target as CyveviaImageView
                val originMusicInspect = extra as View.OnClickListener
                // A click while the image view is invisible or gone is dropped instead of reaching
                // the wrapped listener.
                if (uploadTextView.visibility == View.VISIBLE) {
                    originMusicInspect.onClick(v)
                }
            }

            4 -> {
                val self = target as ResolutionSelectionPopup
                val item = extra as PreviewLevel
                // Clicking the level that is already selected does nothing.
                if (self.selectedLevel != item) {
                    val currentTime = System.currentTimeMillis()
                    // Throttles level changes to one per 500 ms: with pendingTime 1000, a click at
                    // 1400 gives 400 and is dropped, while one at 1501 passes.
                    if (currentTime - self.pendingTime > 500L) {
                        self.pendingTime = currentTime
                        self.pendingTime = System.currentTimeMillis()
                        // The popup updates its own selection before levelController is told.
                        self.selectLevel(item)
                        self.levelController?.invoke(item)
                    }
                }
            }

            5 -> {
                // Reports the chosen blend mode through the adapter's callback.
                val adapter = target as BlendModeAdapter
                val item = extra as BlendItem
                adapter.onModeSelected?.invoke(item)
            }

            6 -> {
                // Here the package is the target and the holder the extra, which is the reverse of
                // kind 2.
                val item = target as IMaterialPackage
                val holder = extra as PackageVH
                holder.interaction?.onPackageClick(item)
            }

            7 -> {
                // Reports the camera entry through the adapter's selection callback.
                val adapter = target as CameraListAdapter
                val item = extra as CameraListItemEntity
                adapter.selectionCallback?.invoke(item)
            }

            8 -> {
                val self = target as BlurDegreePicker
                // Only the entry's key, the blur degree, is used.
                val item = extra as Map.Entry<BlurDegreeUiType, *>
                // The picker marks the degree, notifies the listener, clears expanded and then
                // closes its popup.
                self.setSelectedDegree(item.key)
                self.listener?.invoke(item.key)
                self.expanded = false
                self.popupWindow?.dismiss()
            }

            9 -> {
                val self = target as PrerenderToggleView
                val eventHandler = extra as () -> Unit
                // Clicks are ignored while the toggle's animator is running.
                if (!self.animator.isRunning) {
                    eventHandler.invoke()
                }
            }

            10 -> {
                val self = target as CurveVH
                val item = extra as CurveModel
                // The position is read when the click happens, so it reflects moves made since
                // binding.
                self.listener.invoke(self.absoluteAdapterPosition, item)
            }

            11 -> {
                val self = target as PresetAdapter
                val vh = extra as PresetViewHolder
                // The position is read from the holder at click time and used both as the reported
                // index and to fetch the item from the adapter's list.
                self.itemClickListener?.invoke(vh.bindingAdapterPosition, self.items[vh.bindingAdapterPosition])
            }

            12 -> {
                val self = target as FrameLabelColorAdapter.FrameLabelColorVH
                val item = extra as FrameLabelModel
                // Only the label model's color is passed, along with the holder's position.
                self.onItemClick?.invoke(self.adapterPosition, item.color)
            }

            13 -> {
                val self = target as CommonDialog
                val view = extra as DialogInterpolationCutBinding
                // The dialog is dismissed first, then the callback gets the toggle state. A null
                // callback means only the dismiss happens.
                self.dismiss()
                (self.callback as ((Boolean) -> Any?)?)?.invoke(view.toggleButton.isChecked)
            }

            14 -> {
                // Closes the template dialog, then sends a cancel custom action carrying the
                // channel's input-action type and the template id.
                val self = target as TemplateDetailDialog
                val detail = extra as TemplateDetail
                self.dismiss()
                val type = detail.channel.beGenInputAction
                val id = detail.id
                val action = GenInputAction.Action.CANCEL
                CommonHelpers.sendCustomAction(
                    "input_action", type.value, id,
                    action.value, "custom_action"
                )
            }

            15 -> {
                // Snackbar's action click: the listener runs, then the bar is dismissed.
                (extra as View.OnClickListener).onClick(v)
                (target as Snackbar).dismiss()
            }

            16 -> {
                val self = target as View
                val item = extra as (View) -> Unit

                // Throttles clicks per view with timestamps kept in view tags.
                val now = System.currentTimeMillis()
                // Tag 1123460103 holds the last click time, tag 1123461123 the minimum click interval
                val lastUnlockTime =
                    if (self.getTag(1123460103) != null) self.getTag(1123460103) as Long else -601L
                val lockInterval =
                    if (self.getTag(1123461123) != null) self.getTag(1123461123) as Long else 600L
                // With a 600 ms interval and the last click at 10000, a click at 10500 is dropped
                // and one at 10600 runs.
                if (now - lastUnlockTime >= lockInterval) {
                    // Record the last click time
                    self.setTag(1123460103, now)
                    // A null view throws here before the action runs.
                    item.invoke(v as View)
                }
            }

            18 -> {
                // Forwards the tab's info to the holder's interaction.
                val self = target as BLTabVH
                val item = extra as ITabInfo
                self.interaction?.onTabClicked(item)
            }

            19 -> {
                (target as EffectCopyListView).refreshSelection(extra as Context)
            }

            20 -> {
                val item = target as EffectPackageUI
                val previewMode = extra as EffectPackageVH
                // A disabled effect package shows a toast with the invalid_effect_for_layer string
                // and stops before reaching the interaction.
                if (!item.enable) {
                    ToastUtils.showToast(
                        previewMode.itemView.context,
                        ContextUtils.getStringRes(
                            R.string.invalid_effect_for_layer,
                            previewMode.itemView.context
                        )
                    )
                    return
                }
                previewMode.interaction?.onItemClick(item)
            }

            21 -> {
                // The import holder forwards its package like a regular item click.
                val holder = target as ImportVH
                val item = extra as EffectPackageUI
                holder.interaction?.onItemClick(item)
            }

            22 -> {
                // Reports the chosen shape through the adapter's listener.
                val self = target as ShapeGridAdapter
                val item = extra as ShapeItem
                self.selectionListener?.invoke(item)
            }

            23 -> {
                // Play/pause toggle for the intercept preview, where seekMs keeps the elapsed time
                // between clicks.
                val self = target as VideoInterceptPopView
                val seekMs = extra as Ref.LongRef
                if (self.player.isPlaying()) {
                    self.stopIntercept()
                    self.binding.ivPlay.visibility = View.VISIBLE
                    // On pause the animator's current play time is stored, or 0 when there is no
                    // animator.
                    seekMs.element = self.animator?.currentPlayTime ?: 0L
                } else {
                    self.binding.ivPlay.visibility = View.GONE
                    self.startIntercept(0L)
                    self.resumeIntercept()
                    // The stop is scheduled after the remaining time: with a total of 5000 ms and
                    // 1800 stored, stopRunnable runs 3200 ms later.
                    self.binding.vvVideo.postDelayed(
                        self.stopRunnable,
                        (self.animator?.totalDuration ?: 0L) - seekMs.element
                    )
                }
            }

            24 -> {
                val self = target as EffectHSLParamListView
                val item = extra as EffectHSLParamListView.Mode
                // Nothing happens without a current state or without a property that matches the
                // mode.
                val colorValue = self.currentState ?: return
                val property = EffectHSLParamListView.findPropertyForMode(colorValue.effectProperties, item) ?: return
                // Only properties with a DOUBLE value type open numeric input.
                if ((property.first as EffectPropertyUI).valueType != PropertyValueType.DOUBLE) return
                if (property.first !is EffectPropertyUI) return

                // The input starts out with the slider's current value as text and accepts
                // numbers.
                val inputLayer = ParamsInputLayer(
                    self.context,
                    ParamsInputConfig(self.getSliderValue(item).toString(), ParamsInputType.Number)
                )

                // The typed text goes to a dispatcher built with kind 11, the view, the property
                // and the mode, and its result is returned as a Boolean from the show callback.
                inputLayer.show {
                    InputResultDispatcher(
                        self,
                        property.first as EffectPropertyUI,
                        item,
                        11
                    ).invoke(it) as Boolean
                }
            }

            25 -> {
                val self = target as ColorListVH
                val item = extra as ColorItem
                // The item comes first and the position second, which is the reverse of kind 10.
                self.onClick.invoke(item, self.absoluteAdapterPosition)
            }

            26 -> {
                val self = target as FontListSimpleVH
                val fontPackage = extra as FontPackageUI
                // The simple font holder reports the package and its position through the click
                // handler.
                self.clickHandler?.invoke(fontPackage, self.absoluteAdapterPosition)
            }

            27 -> {
                val self = target as FontListVH
                val fontPackage = extra as FontPackageUI
                // Same forwarding as kind 26, for the full font list holder.
                self.clickHandler?.invoke(fontPackage, self.absoluteAdapterPosition)
            }

            28 -> {
                // Hands the selector and the context to ColorSelectorView's absorb-button handler.
                ColorSelectorView.onAbsorbButtonClicked(target as ColorSelectorView, extra as Context)
            }

            else -> {
                // Opens text input with the clicked text view's current text already filled in.
                val change = target as AppCompatTextView
                val context = extra as TextFunctionView
                context.showTextInput(change.text.toString())
            }
        }
    }

    /**
     * Builds a kind 6 dispatcher, with the package as target and the holder as extra.
     */
    constructor(target: IMaterialPackage, context: Context, extra: PackageVH) : this(6, target, extra)
}
