/*
 * Handles clicks from several screens through one View.OnClickListener, where actionId picks the
 * branch that runs. Each branch casts the untyped target, source and item values to the types it
 * needs, so whoever builds the listener must pass them in that order and with those types, or the
 * click fails with a ClassCastException. The branches cover ratio selection, a volume number-input
 * dialog, share-result operations, pay channel choice, the SVIP prompt and panel dismissal, and
 * any other actionId falls to project options. No state is kept between clicks: each branch reads
 * and changes only the objects it was given.
 */
package app.ui.widget

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.databinding.LayoutAudioVolumAdjustBinding
import ai.cyvevia.video.editor.EditorActionCallback
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import ai.cyvevia.video.editor.view.dialog.SVipPurchasePromptDialog
import ai.cyvevia.video.home.model.ProjectItemContract
import ai.cyvevia.video.home.widget.project.ProjectItemVH
import ai.cyvevia.video.home.widget.project.ProjectListItemListener
import ai.cyvevia.video.initialize.widget.RatioListAdapter
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity
import ai.cyvevia.video.shareresults.OperateViewHolder
import ai.cyvevia.video.shareresults.ShareOperateAdapter
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.UploadBtnStatus
import ai.cyvevia.video.shareresults.ResultConverter
import ai.cyvevia.video.shareresults.model.OperateType
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.cyvevia.video.shareresults.model.ShareWorkResultData
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.purchase.PayListAdapter
import ai.cyvevia.video.vip.purchase.PayListDialog
import ai.cyvevia.video.vip.purchase.PayItemViewHolder as PayListViewHolder
import ai.cyvevia.video.vip.state.VipPurchasePageType

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

import component.ComponentContextWrapper
import app.dispatch2.CaseDispatcher2 as SwitchFunction2
import app.effect.util.EffectUtils
import app.input.NumberInputDialog
import app.payment.ChannelInfo
import app.ratio.RatioPresentData
import app.share.result.ShareOperateItem
import app.user.AccountSession
import app.cyvevia.convert.CommonUtils

import java.io.Serializable

/**
 * The meaning of target, source and item depends on actionId. For example, 0 expects
 * (RatioListAdapter, RatioViewHolder, RatioPresentData) and 3 expects (PayListAdapter,
 * PayItemViewHolder, PayListDialog).
 */
class ActionClickListener(
    val target: Any,
    val source: Any,
    val item: Any,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            // Ratio row tapped. The adapter's selection is set to the row's position before the
            // whole list is redrawn, so the old row loses its selected look and the new one gains
            // it. If listener is null, the callback is skipped.
            0 -> {
                val adapter = target as RatioListAdapter
                val holder = source as RatioListAdapter.RatioViewHolder
                val presentData = item as RatioPresentData
                adapter.selectedPosition = holder.position
                adapter.notifyDataSetChanged()
                adapter.listener?.invoke(presentData, holder.position)
            }
            // Volume value tapped. The confirm handler gets the same context, binding and
            // callback, so the confirmed number can reach the seek bar and the editor.
            1 -> {
                val binding = target as LayoutAudioVolumAdjustBinding
                val context = source as ComponentContextWrapper
                val callback = item as EditorActionCallback
                val inputDialog = NumberInputDialog(15, false)
                inputDialog.onConfirm = SwitchFunction2(context, binding, callback, 1)
                // The dialog opens prefilled with the seek bar's current progress as text.
                inputDialog.show(binding.volumeSeekBar.progress.toString(), 2, context)
            }
            // Share-result operation tapped. The operation comes from the adapter item under the
            // holder.
            2 -> {
                val activity = target as ShareProjectResultActivity
                val adapter = source as ShareOperateAdapter
                val holder = item as OperateViewHolder
                // bindingAdapterPosition is read at click time, so the item matches the row's
                // current place in the adapter rather than where it was when it was bound.
                val operateItem = adapter.items[holder.bindingAdapterPosition] as ShareOperateItem
                val operateType = operateItem.operation
                when (operateType) {
                    OperateType.ChangeInfo -> {
                        val shareInfo = activity.viewModel.projectInfo
                        // The result has to be set before finish so the caller
                        // receives it.
                        activity.setResult(Activity.RESULT_OK, Intent().also { output ->
                            output.putExtra(
                                "share_project_callback_key",
                                OperateType.ChangeInfo as Serializable
                            )
                            // A Project is put in the result as it is. Any other kind is copied
                            // field by field into a ShareWorkResultData whose last argument is
                            // null.
                            if (shareInfo is ShareProjectInfo.Project) {
                                output.putExtra("share_project_result_data", shareInfo)
                            } else {
                                output.putExtra(
                                    "share_project_result_data", ShareWorkResultData(
                                        shareInfo.id,
                                        shareInfo.projectName,
                                        shareInfo.projectCoverPath,
                                        shareInfo.description,
                                        shareInfo.juiceAmount,
                                        shareInfo.duration,
                                        null
                                    )
                                )
                            }
                        })
                        // The activity closes so the caller can act on the ChangeInfo result.
                        activity.finish()
                    }
                    OperateType.Regenerate -> {
                        val shareInfo = activity.viewModel.projectInfo
                        activity.setResult(Activity.RESULT_OK, Intent().also { output ->
                            output.putExtra(
                                "share_project_callback_key",
                                OperateType.Regenerate as Serializable
                            )
                            // Unlike ChangeInfo, the projectInfo object goes into the result
                            // unchanged, whatever its kind.
                            output.putExtra("share_project_result_data", shareInfo)
                        })
                        activity.finish()
                    }
                    OperateType.SaveImage -> {
                        // While pageStateFlow is null the tap does nothing, with no toast.
                        if (activity.viewModel.pageStateFlow.value != null) {
                            val codeView = activity.binding.simpleCodeView
                            // The shadow is turned off only while the code view is drawn into the
                            // bitmap, and turned back on right after, so the saved image has no
                            // shadow and the screen keeps it.
                            codeView.noShadow = true
                            // The bitmap takes the view's current size. Bitmap.createBitmap throws
                            // if the width or height is 0.
                            val target = Bitmap.createBitmap(
                                codeView.getWidth(),
                                codeView.getHeight(),
                                Bitmap.Config.ARGB_8888
                            )
                            Canvas(target).also {
                                it.drawColor(
                                    Color.WHITE,
                                    PorterDuff.Mode.CLEAR
                                )
                                codeView.draw(it)
                            }
                            codeView.noShadow = false
                            // The toast is shown right after the save call, and its result is not
                            // checked.
                            CommonUtils.saveBitmapToGallery(activity, target)
                            ToastUtils.showToast(
                                activity,
                                ContextUtils.getStringRes(R.string.str_image_saved, activity)
                            )
                        }
                    }
                    OperateType.CopySimpleCode -> {
                        // Both copy actions pass a label and the text to the activity's
                        // copyToClipboard.
                        activity.copyToClipboard(
                            "SimpleCode",
                            activity.viewModel.projectInfo.simpleCode
                        )
                    }
                    OperateType.CopyUrl -> {
                        activity.copyToClipboard("Url", activity.viewModel.projectInfo.shortUrl)
                    }
                    OperateType.Upload -> {
                        // resultStateFlow must hold an UploadBtnStatus here. A null url means a
                        // maintenance toast instead of opening the page.
                        val url = (activity.viewModel.resultStateFlow.value as UploadBtnStatus).url
                        if (url != null) {
                            // The when has no else, and the compiler accepts it only if Project
                            // and Preset are every subtype of ShareProjectInfo.
                            val type = when (activity.viewModel.projectInfo) {
                                is ShareProjectInfo.Project -> "project"
                                is ShareProjectInfo.Preset -> "preset"
                            }
                            val params = mapOf(
                                "type" to type,
                                "id" to activity.viewModel.projectInfo.id
                            )
                            var launchUrl: String = url
                            if (params.isNotEmpty()) {
                                // Each map entry is turned into text by ResultConverter(0), and
                                // the pieces are joined with "&".
                                val query = params.entries.joinToString(
                                    "&",
                                    transform = { ResultConverter(0)(it) as CharSequence }
                                )
                                // Append the query, reusing an existing "?" or trailing separator
                                launchUrl = if (!url.contains("?")) {
                                    url + "?" + query
                                } else if (url.endsWith("?")) {
                                    url + query
                                } else if (url.endsWith("&")) {
                                    url + query
                                } else {
                                    url + "&" + query
                                }
                            }
                            // The page is started through the activity's resultLauncher, and the
                            // full URL is passed under "key_url".
                            activity.resultLauncher.launch(
                                Intent(
                                    activity,
                                    PlaygroundCommonActivity::class.java
                                ).also {
                                    it.putExtra("key_url", launchUrl)
                                }
                            )
                        } else {
                            ToastUtils.showToast(
                                activity,
                                ContextUtils.getStringRes(R.string.str_upload_under_maintenance, activity)
                            )
                        }
                    }
                }
            }
            // Pay channel tapped. The ChannelInfo at the holder's position goes to the dialog's
            // payListener. The dialog is not dismissed here.
            3 -> {
                val adapter4 = target as PayListAdapter
                val holder4 = source as PayListViewHolder
                val dialog = item as PayListDialog
                val channelInfo = adapter4.items[holder4.adapterPosition] as ChannelInfo
                dialog.payListener?.invoke(channelInfo)
            }
            4 -> {
                val activity2 = target as FragmentActivity
                val sourcePage = source as source_page
                val dialog3 = item as SVipPurchasePromptDialog
                // Nothing is opened when AccountSession.isVip() is true. Otherwise, isVipActive()
                // chooses between the upgrade page and the SVIP-only purchase page, and both get
                // the same source page.
                if (!AccountSession.isVip()) {
                    if (AccountSession.isVipActive()) {
                        VipPurchaseActivity.Companion.start(
                            activity2,
                            VipPurchasePageType.UpgradeSVIP,
                            sourcePage
                        )
                    } else {
                        VipPurchaseActivity.Companion.start(
                            activity2,
                            VipPurchasePageType.Purchase.PurchaseOnlySVIP,
                            sourcePage
                        )
                    }
                }
                // The prompt is dismissed in every case, whether or not a purchase page was
                // opened.
                dialog3.dismiss()
            }
            // Panel mask tapped. The container inside editContainerView is looked up by id on
            // every click.
            5 -> {
                val editContainerView = target as ConstraintLayout
                val effectUtils = source as PanelMaskManager
                val type = item as PanelMaskManager.PanelType
                val panelContainerView =
                    editContainerView.findViewById<DraggablePanelContainerView>(R.id.draggablePanelContainerView)
                val typeValue = with(effectUtils) {
                    // Only the three listed panel types have a DraggablePanelType. Any other type
                    // passes null to dismissForType.
                    when (type) {
                        PanelMaskManager.PanelType.EffectPanel -> DraggablePanelType.Effect
                        PanelMaskManager.PanelType.MusicLibPanel -> DraggablePanelType.MusicLib
                        PanelMaskManager.PanelType.DynamicMaterialPanel -> DraggablePanelType.DynamicMaterial
                        else -> null
                    }
                }
                // The !! throws a NullPointerException if editContainerView has no view with that
                // id.
                panelContainerView!!.dismissForType(typeValue)
            }
            else -> {
                // Used for any actionId other than 0 to 5. The project item is passed straight to
                // onOptionsClick.
                val listener = target as ProjectListItemListener
                val holder = source as ProjectItemVH
                val projectItem = item as ProjectItemContract
                holder.absoluteAdapterPosition
                listener.onOptionsClick(projectItem)
            }
        }
    }
}
