/*
 * Packs three captured values and an integer selector into one two-argument function shared by
 * several call sites. invoke casts first, second and third to the types its case needs and reads
 * p1 and p2 as the caller's arguments. Case 0 reports a moved keyframe and then resets the ruler
 * markers and the pointer label. Case 1 validates typed volume text and returns a Boolean. Any
 * other selector reads an import result from a Bundle and then shows a toast, an import dialog or
 * a fragment.
 */
package app.dispatch2

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutAudioVolumAdjustBinding
import ai.cyvevia.video.editor.EditorActionCallback
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.editor.trackpanel.view.PointerLineView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.template.SourceTemplateType
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult
import app.cyvevia.action.IntentExtras
import component.ComponentContextWrapper
import app.content.util.CyveviaUtils
import importsetting.ImportSettingDialog
import app.cyvevia.util.CommonUtils
import ai.cyvevia.video.album.ResourceReplaceFragment
import bridge.ActivityCallback
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.google.common.reflect.L
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

/**
 * Two-argument callback shared by several call sites; [caseValue] selects
 * which behaviour runs on the captured values.
 */
class CaseDispatcher2(val first:Any?, val second:Any?, val third:Any?, val caseValue: Int): Function2<Any?, Any?, Any?>{

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // shortClick is assigned and returned only in case 1.
        var shortClick: Boolean
       when(caseValue){
         0->  {
             val stvTrackView =first as SingleTrackTimelineView ; val rulerView = second as RulerView; val pointerLineView = third as PointerLineView
             // p1 is the old position and p2 the new one, which may be null.
             val lastPointerView: Int = p1 as Int; val newPointerViewPos: Int? = p2 as Int?

            newPointerViewPos?.let { newPointerViewPos ->
                stvTrackView.onKeyFrameMoved?.invoke(
                    lastPointerView,
                    newPointerViewPos
                )
            }
            // Clearing the markers has no visible effect until invalidate triggers a redraw.
            rulerView.markers = null
            rulerView.invalidate()
            pointerLineView.applyLabelColorOrDefault()
               return Unit
         }

          1->{

              val activity = first as ComponentContextWrapper
              val binding = second as LayoutAudioVolumAdjustBinding
              val onVolumeChange = third as EditorActionCallback
              val input = p1 as String
              val text = p2 as String

            val inputVal = text.toIntOrNull()
            // Only whole numbers from 0 to 300 inclusive are accepted. "300" sets the progress and
            // the callback to 300 and returns true, while "301" or "abc" shows a toast, leaves the
            // seek bar as it was and returns false.
            shortClick = if (inputVal == null || inputVal !in 0..300) {
                 ToastUtils.showToast(
                    activity,
                    ContextUtils.getStringRes(R.string.str_number_beyond_limits, activity)
                  )
                false
            }else{
                // The seek bar is moved before onVolumeChange receives the value.
                binding.seekBar.setProgress(inputVal)
                onVolumeChange(inputVal)
                true
            }
           return shortClick
        }

           else-> {  val activity = first as FragmentActivity; val dialogCallback = second as ActivityCallback; val alertDialogNavigation = third as L
                val intent = p1 as String
                val extras = p2 as Bundle
                // The version check chooses between the IntentExtras reader and the older
                // getParcelable lookup. A missing extra, or one of another type, becomes null
                // through as?, and then neither branch below runs.
                val result = if (CyveviaUtils.isAndroid13OrLater(extras)) {
                    IntentExtras.getImportProjectCallback(extras) as? ImportTemplateResult
                } else {
                    extras.getParcelable<Parcelable>("import_project_callback") as? ImportTemplateResult
                }
                // A preset import only shows a toast, which uses the application instance as its
                // context.
                if (result?.type == SourceTemplateType.PRESET) {
                    ToastUtils.showToast(
                        CommonUtils.getAppInstance(),
                        activity.getString(R.string.str_added_preset_to_import)
                    )
                } else if (result?.type == SourceTemplateType.PROJECT) {
                    val projectId = result.sourceId
                    // A null activity skips the whole project import.
                    dialogCallback.getActivity()?.let { mainActivity ->
                        if (AppPreferences.getBoolean("key_import_project_dialog_show", true)) {
                            val importDialog = ImportSettingDialog(
                                mainActivity, CacheManager(26, projectId, mainActivity)
                            )
                            importDialog.show()
                        } else {
                            val resourceReplaceFragment = ResourceReplaceFragment.newInstance(projectId)
                            (mainActivity as? MainActivity)?.let {
                                MainActivity.replaceFragment(
                                    it,
                                    resourceReplaceFragment,
                                    "resource_replace"
                                )
                            }
                        }
                    }
                }
              return Unit
            }
        }
    }
}
