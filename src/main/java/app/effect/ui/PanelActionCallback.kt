/*
 * Handles one-argument callbacks from the effect package list panel, and the kind fixed at
 * construction chooses the handler. Kinds 0 and 1 report a category CLICK as Filter or Effect, and
 * kind 2 slides the type switcher. Kind 3 resolves a package tap against the current selection,
 * and any other kind cross-fades between the effect and filter lists. A value of the wrong type
 * makes the cast throw.
 */
package app.effect.ui

import ai.cyvevia.video.collect.gen.editpanelaction.GenFxCategoryAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ContextUtils

// 按 kind 分发面板回调, 参数类型随 kind 不同
class PanelActionCallback(val panel: EffectPackageListPanel, val kind: Int) : Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {

        when(kind){
            0-> {
                val categoryId = value as String
                EffectPackageListPanel.INITIAL_STATE
                panel.reportCategoryAction(EffectResourceType.Filter, categoryId, GenFxCategoryAction.Action.CLICK)
            }
            1 -> {
                val categoryId = value as String
                EffectPackageListPanel.INITIAL_STATE
                panel.reportCategoryAction(EffectResourceType.Effect, categoryId, GenFxCategoryAction.Action.CLICK)
            }

            2 ->
            {
                val mode = value as Int
                // Mode 0 slides the switcher back to translationY 0 with deceleration. Any other
                // mode pushes it 200 dp down with acceleration. Both start after a 100 ms delay,
                // and nothing happens if the panel has no typeSwitcher.
                panel.typeSwitcher?.let { typeSwitcher ->
                    val tuple: Pair<Float, BaseInterpolator> = when (mode) {
                        0 -> 0f to DecelerateInterpolator()
                        else -> ContextUtils.dpToPxFloat(200) to AccelerateInterpolator()
                    }
                    typeSwitcher.animate().translationY(tuple.first).setInterpolator(tuple.second)
                        .setStartDelay(100).start()
                }
            }


            3-> {
                val effectPackage = value as EffectPackageUI
                EffectPackageListPanel.INITIAL_STATE
                // The current selection's key; null or empty is treated as a new addition. For
                // example, with selection "a" and tapped key "b", this calls onPackageUpdated("a",
                // package) and then reports CLICK. Tapping "a" again calls onPackageSelected and
                // reports ADJUST instead.
                val newID = panel.selectedType.second as String?
                effectPackage.effectKey

                if(newID == null || newID.length == 0){     // 新增
                    panel.effectPanelCallback?.onPackageUpdated(null, effectPackage)
                }else if(newID == effectPackage.effectKey ){    // 再次选中同一个effect
                    panel.effectPanelCallback?.onPackageSelected(effectPackage)
                    panel.reportPanelAction(effectPackage.packageType, effectPackage.categoryId, effectPackage.id, GenFxPanelAction.Action.ADJUST)
                }else if(newID != effectPackage.effectKey){     // 旧的是另外一个effect
                    panel.effectPanelCallback?.onPackageUpdated(newID, effectPackage)
                }

                // CLICK is reported in every case except reselecting the same package, including
                // when nothing was selected.
                if(newID != effectPackage.effectKey){
                    panel.reportPanelAction(effectPackage.packageType, effectPackage.categoryId, effectPackage.id, GenFxPanelAction.Action.CLICK)
                }
            }

            else -> {
                value as EffectResourceType
                EffectPackageListPanel.INITIAL_STATE

                // 在 effect 列表与 filter 列表之间切换
                panel.effectListView?.let { effectLV ->
                    panel.filterListView?.let { filterLV ->
                        if (panel.isEffectMode()) {
                            effectLV.animate()
                                .alpha(1.0f)
                                .withStartAction(EffectPackageListVisibilityRunnable(effectLV, 0))
                                .start()
                            filterLV.animate().alpha(0.0f).withEndAction(FilterPackageListVisibilityRunnable(filterLV, 0)).start()
                        } else {
                            effectLV.animate()
                                .alpha(0.0f)
                                .withEndAction(EffectPackageListVisibilityRunnable(effectLV, 1))
                                .start()
                            filterLV.animate().alpha(1.0f).withStartAction(FilterPackageListVisibilityRunnable(filterLV, 1)).start()
                            // Made visible immediately rather than left to the animation's start
                            // action.
                            if(filterLV.visibility != View.VISIBLE){
                                filterLV.visibility = View.VISIBLE
                            }
                        }
                        // Records when the list switch happened.
                        panel.startTime = System.currentTimeMillis()
                    }
                }


            }

        }

    }
}
