/*
 * Packs three captured values and an integer selector into one single-argument function, so that
 * unrelated callbacks for frame loading, export settings, export results, dialogs, database
 * writes, numeric input, clicks and payment share one class. invoke casts first, second and third
 * to the types its case expects and treats p1 as the value the caller delivers. A mismatched
 * selector or argument fails with ClassCastException at the first cast. Cases 11 and 12 return a
 * Boolean, cases 5 to 10 return a suspend result or marker, and the rest return Unit. Any selector
 * outside 1..14 runs the payment branch.
 */
package app.dispatch2

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.effect.view.EffectHSLParamListView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView
import ai.cyvevia.video.editor.trackpanel.view.PointerLineView
import ai.cyvevia.video.editor.view.OutputConfigView
import ai.cyvevia.video.home.model.ProjectItemContract
import ai.cyvevia.video.home.widget.project.ProjectItemVH
import ai.cyvevia.video.home.widget.project.ProjectListItemListener
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import app.database.adapter.ProjectDaoImpl
import app.effects.EffectPropertyUI
import app.data.entity.CompositionEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.LayerEntity
import app.data.entity.ProjectEntity
import app.editor.layer.LayerFrameRenderer
import app.payment.ChannelInfo
import app.vip.subscribe.PayContextHolder
import app.timeline2.Layer2
import bridge.ActivityCallback
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.data.entity.KeyframeEntity
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.dao.updateEffectPropertyAndKeyframes
import us.renbenix.cyvevia.database.dao.replaceKeyframesOfKey
import us.renbenix.cyvevia.database.dao.replaceLayerEntities
import us.renbenix.cyvevia.database.dao.updateLayerAndRemapKeyframes
import us.renbenix.cyvevia.database.dao.insertProjectWithEntities
import us.renbenix.cyvevia.database.dao.insertProjectAndComposition

/**
 * Single-argument callback shared by several call sites; [caseValue] selects
 * which behaviour runs on the captured values.
 */
class CaseDispatcher1(val first:Any?, val second:Any?, val third:Any?, val caseValue: Int):
    Function1<Any?, Any?>{

    override fun invoke(p1: Any?): Any? {

       // Each branch returns from invoke itself, so the when serves only to pick a branch and its
       // own value is discarded.
       when(caseValue){
         1-> {
             // first holds the frame timestamps, second the renderer and third the source uri, and
             // p1 is the frame already loaded, which may be null.
             val textKeyFrameList = first as List<Long>; val layerRenderer=second as LayerFrameRenderer
             val srcUri = third as Uri; val bitmap = p1 as Bitmap?
             bitmap?.apply {
                 // prepareToDraw lets the platform prepare the bitmap before the redraw that
                 // invalidate schedules, and a null p1 skips both calls.
                 prepareToDraw()
                 layerRenderer.parentView.invalidate()
             }
             // The last index is skipped because that frame is the bitmap already delivered as p1. Each
             // other timestamp loads on its own and invalidates the parent view on arrival, so
             // frames appear one by one.
             textKeyFrameList?.forEachIndexed { index, fl ->
                 if (index != textKeyFrameList.lastIndex) {
                     // Each request carries its own timestamp, and a null frame in the callback
                     // causes no redraw.
                     layerRenderer.resourceFetcher.getVideoFrame(srcUri, fl, false) { frame ->
                         frame?.apply {
                             prepareToDraw()
                             layerRenderer.parentView.invalidate()
                         }
                     }
                 }
             }
             return Unit
         }

         // p1 is the chosen list position, and it indexes both resolutionItems and the view's
         // resolutions.
         2->{ val outputConfigView = first as OutputConfigView;val resolutionItems = second as ArrayList<String>; val listener =third as (Int) -> Unit
                val position: Int = p1 as Int
                // A null invalidIndices counts as empty, so every position is accepted. With
                // invalidIndices [3], position 3 shows a warning, and the listener is not called
                // and the text is not updated.
                if (position in (outputConfigView.invalidIndices ?: arrayOf())) {
                    // The size is formatted as width*height, for example 1920*1080. When
                    // getResolutionAt returns null, the warning is shown with an empty message.
                    outputConfigView.showWarning(resolutionItems[position]
                        .let { key ->
                            outputConfigView.getResolutionAt(position)?.let { size ->
                                outputConfigView.resources.getString(
                                    R.string.resolution_cannot_export,
                                    key,
                                    "${size.width}*${size.height}"
                                )
                            } ?: ""
                        }, true)
                } else {
                    // Only a CUSTOM project ratio clears a shown warning here before the size
                    // check runs.
                    if (outputConfigView.projectRatio == AspectRatio.CUSTOM) {
                        outputConfigView.hideWarning()
                    }
                    // The size is checked before the listener hears of the position, and the
                    // resolution text is updated last.
                    outputConfigView.checkResolutionSize(position, true)
                    listener(position)
                    outputConfigView.updateResolutionText(position)
                }
               return Unit
            }

        3->{val outputVideoPath = first as String ;val viewModel = second as EditorViewModel;val editType =third as String
            val result = p1 as List<*>?
            val videoFile = File(outputVideoPath)
            // The file at outputVideoPath is removed whatever the result is, before either branch
            // runs.
            if (videoFile.exists()) {
                videoFile.delete()
            }

            // The !! holds because this branch runs only for a non-null, non-empty list. Launching
            // in viewModelScope on Dispatchers.IO ties the loading to the view model's lifetime.
            if (result.isNullOrEmpty().not()) {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = MediaBriefLoader(
                        viewModel,
                        editType,
                            result!!,
                        null
                    )
                )
            } else {
                // With a null or empty result, nothing is loaded and the status goes straight to
                // OutputStatusSaved.
                viewModel.outputStatus.update {
                    OutputStatusSaved
                }
            }
              return Unit
        }

        4->{ val alertDialogService =first as () -> Any?; val alertDialogNavigation=second as L
              val dialogCallback = third as ActivityCallback
                val isLoadSuccess =p1 as Boolean
                // A false load flag does nothing at all.
                if (isLoadSuccess) {
                    alertDialogService()
                    Objects.toString(dialogCallback.webViewRef.get())
                    // The hosting activity is finished unless it is MainActivity, and a null
                    // activity is skipped by the safe call.
                    if (dialogCallback.getActivity() !is MainActivity) {
                        dialogCallback.getActivity()?.finish()
                    }
                }
            return Unit
        }

          // startCoroutineUninterceptedOrReturn runs the suspend lambda on the caller's thread
          // with continuation as its completion. It returns the DAO result if the call finishes
          // without suspending, or COROUTINE_SUSPENDED, in which case the result is later passed
          // to continuation. Cases 6 to 10 follow the same pattern.
          5->{ val projectDao = first as ProjectDaoImpl;val project =second as ProjectEntity
            val composition = third as CompositionEntity; val continuation =p1 as Continuation<Any?>
            return suspend { projectDao.insertProjectAndComposition(project, composition) }.startCoroutineUninterceptedOrReturn(continuation)
        }

        6->{ val projectDao = first as ProjectDaoImpl;val layer =second as Layer2
              val list = third as ArrayList<*>; val continuation =p1 as Continuation<Any?>
            // The generic cast does not check the elements, so a wrong element type only fails
            // where the DAO reads it.
            return suspend { projectDao.replaceLayerEntities(layer, list as ArrayList<DatabaseEntity>) }.startCoroutineUninterceptedOrReturn(continuation)
        }

         7->{ val projectDao = first as ProjectDaoImpl;val layerEntity =second as LayerEntity
            val list = third as List<*>; val continuation =p1 as Continuation<Any?>
            return suspend { projectDao.updateLayerAndRemapKeyframes(layerEntity, list as List<KeyframeEntity>) }.startCoroutineUninterceptedOrReturn(continuation)
        }

         8->{ val projectDao = first as ProjectDaoImpl;val projectId =second as ProjectEntity
          val list = third as List<*>; val continuation =p1 as Continuation<Any?>
            return suspend { projectDao.insertProjectWithEntities(projectId, list as List<DatabaseEntity>) }.startCoroutineUninterceptedOrReturn(continuation)
        }

         9->{ val projectDao = first as ProjectDaoImpl;val effectProperty =second as EffectPropertyEntity
            val layers = third as ArrayList<*>; val continuation =p1 as Continuation<Any?>
            return suspend { projectDao.updateEffectPropertyAndKeyframes(effectProperty, layers as ArrayList<KeyframeEntity>) }.startCoroutineUninterceptedOrReturn(continuation)
        }

         10->{ val projectDao = first as ProjectDaoImpl;val countType =second as String
            val layers = third as ArrayList<*>; val continuation =p1 as Continuation<Any?>
            return suspend { projectDao.replaceKeyframesOfKey(countType, layers as ArrayList<KeyframeEntity>) }.startCoroutineUninterceptedOrReturn(continuation)
        }

            // p1 is the typed text, and the Boolean result tells whether the property was changed.
            11->{val editView = first as EffectHSLParamListView ;val property =second as EffectPropertyUI
              val mode = third as EffectHSLParamListView.Mode
            var isModify = false
               val str = p1 as String
           // The same out-of-range message is shown for all three rejections below.
           val message = ContextUtils.getStringRes(R.string.str_number_beyond_limits, editView.getContext())
           // The regex is checked first, and toIntOrNull then rejects digit strings the regex
           // accepts but an Int cannot hold.
           if (!EffectHSLParamListView.NUMBER_REGEX.matches(str)) {
               ToastUtils.showToast(
                   editView.getContext(),
                   message
               )
           } else {
               val intValue = str.toIntOrNull()
               if (intValue == null) {
                   ToastUtils.showToast(
                       editView.getContext(),
                       message
                   )
               } else {
                   // The float bounds are truncated toward zero. With min 0.0 and max 100.0, "150"
                   // shows the toast and returns false, while "50" calls
                   // notifyPropertyChanged(mode, 50, false) and returns true.
                   val minInt = (property.valueMin as FloatPropertyValue).value.toInt()
                   val maxInt = (property.valueMax as FloatPropertyValue).value.toInt()
                   if (intValue !in minInt..maxInt) {
                       ToastUtils.showToast(
                           editView.getContext(),
                           message
                       )
                   } else {
                       isModify = true
                       editView.notifyPropertyChanged(
                           mode,
                           intValue,
                           false
                       )
                   }
               }

           }
               return isModify
           }

             12->{val textView = first as AppCompatTextView ;val text =second as String
               val functionView = third as TextFunctionView
                val str = p1 as String
                // Empty input is replaced by inputHint, both for display and for comparison.
                val text1 = str.ifEmpty { functionView.inputHint }
                textView.text = text1
                // The listener hears only when the shown text differs from the original text in
                // second. For example, with second "Hi", typing "Hi" updates the view but fires no
                // callback. The branch returns true either way.
                if (text1 != text)
                    functionView.textFunctionListener?.onTextChanged(
                        text1
                    )
                return true
            }

             13-> {val videoThumbnailView = first as VideoThumbnailView ;val videoKeyFrameList =second as List<Long>
               // A null default bitmap skips the first invalidate, but the other thumbnails are
               // still requested.
               val srcUri = third as Uri; val defaultBitmap = p1 as Bitmap?

                defaultBitmap?.apply {
                    videoThumbnailView.invalidate()
                }
                // Index 0 is the default frame already in hand, as the last one is in case 1. Each later thumbnail
                // invalidates the view when it arrives.
                videoKeyFrameList.forEachIndexed { index, fl ->
                    if (index != 0) {
                        // Each thumbnail is requested at the view's thumbnailSize, and the
                        // callback ignores the frame and only redraws the view.
                        videoThumbnailView.frameManger.extractFrameCallback(
                            srcUri,
                            fl,
                                videoThumbnailView.thumbnailSize
                        ) { _ ->
                            videoThumbnailView.invalidate()
                        }
                    }
                }
                 return Unit
             }

          14->{val showListener = first as ProjectListItemListener; val holder = second as ProjectItemVH
               val projectItem = third as ProjectItemContract
                val itemView = p1 as ConstraintLayout
                // Only projectItem reaches the listener.
                val pos = holder.absoluteAdapterPosition
                showListener.onItemClick(projectItem)
                return Unit}

        else-> { val payContext=first as PayContextHolder; val activity = second as AppCompatActivity
            val viewModel = third as VipPurchaseViewModel; val channelInfo = p1 as ChannelInfo
            // dialog is read through the payDialog delegate. It is dismissed before startPay runs
            // with the chosen channel.
            val dialog by  payContext.payDialog
            dialog.dismiss()
            PayContextHolder.startPay(activity,viewModel,channelInfo.channel)
            return Unit
          }
        }}

    }
