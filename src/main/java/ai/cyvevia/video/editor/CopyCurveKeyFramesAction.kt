/*
 * Copies the easing curve between the two keyframes around the playhead of the selected property
 * to the clipboard. Then it shows a toast. Each missing piece ends the run silently.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import clipboard.CacheEntry
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getString
import appcontext.appContext

class CopyCurveKeyFramesAction(val viewModel: EditorViewModel) {
        suspend fun run() {
            // Without an active composition nothing is copied.
            val activeComposition = viewModel.compositionState.currentComposition() ?: return
            val value = viewModel.selectedLayerState.flow.value
            
            if (value == null) return

            val project = value
            // The frame flow value is read as a Number, so any numeric type is truncated to an
            // Int.
            val currentTime = (viewModel.uiState.currentFrame.flow.value as Number).toInt()


            val curveEditorContext = viewModel.dependencies.curveEditorContext.get()
            val compositionId = activeComposition.guid
            val layerId = project.guid

            val property = project.properties.selectedProperty.keyframes

            // Composition and layer are looked up again in the repository by guid, and the
            // repository layer supplies the start frame.
            val composition = curveEditorContext.projectRepository.findComposition(compositionId) ?: return
            val entity = composition.findLayer(layerId) ?: return

            //当前属性所属图层的起始时间
            val layerStartTime = entity.startFrame  //获取起始时间

            //关键帧的坐标是基于属性的起始时间计时的，需要当前选中帧号减去属性开始帧号，得到对应位置
            val relativeTime = currentTime - (layerStartTime)

            //跟当前时间号最接近的两个关键帧，分别代表曲线编辑的起始值和结束值
            val time = relativeTime

            // Frame indices stay in keyframe list order, so the returned positions index straight
            // into the keyframe list.
            val keyList = ArrayList(property.map { it.frameIndex })

            //找出跟当前时间相邻的两个关键帧
            val rs = org.apache.tika.fork.CompositeHelper.binarySearchRange(keyList, time)

            val start = rs.first
            val end = rs.second

            // Either index out of range means no bracketing pair exists, so the method returns
            // without copying or showing a toast.
            if (start < 0 || start >= property.size || end < 0 || end >= property.size) { return }

            val startKey = property[start]
            val endKey = property[end]
            // The copied curve is the start key's type and outgoing control plus the end key's
            // incoming control.
            val data = CacheEntry(startKey.type, startKey.outControl, endKey.inControl)
            //复制曲线内容
            curveEditorContext.clipboardManager.copy(data)
            ToastUtils.showToast(
                appContext(),
                getString(R.string.str_copy_curve, appContext())
            )
        }
    }
