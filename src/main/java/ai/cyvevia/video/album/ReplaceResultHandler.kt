/*
 * Acts on a replacement resource picked at a position, with behaviour fixed by the constructor's
 * type. Type 0 checks the pick and then warns, opens the video intercept pop or applies it. Type 1
 * only moves the selection. Other types write the replacement through the view model and move the
 * selection.
 */
package ai.cyvevia.video.album

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.replace.ReplaceResourceUI

class ReplaceResultHandler(private val fragment: ResourceReplaceFragment,private val type:Int) : (Int, Int, ReplaceResourceUI) -> Unit{
    override fun invoke(pos: Int, order: Int, replaceResource: ReplaceResourceUI) {
        when(type){
            0->{
                fragment.viewLifecycleScope.launch {
                    val isImage = replaceResource.type == ResourceType.IMAGE
                    // isMaxSize is only consulted for images, because the && short-circuits for
                    // videos.
                    val isImageOverSize = isImage && ImageUtils.isMaxSize(Uri.parse(replaceResource.uri.uri))
                    val needOpenVideoTrim = replaceResource.type == ResourceType.VIDEO && fragment.overMaxVideoDuration(replaceResource)
                    when {
                        isImageOverSize -> {
                            fragment.playNoticeToast(true)
                        }
                        needOpenVideoTrim -> {
                            fragment.binding.videoInterceptPopView.post {
                                fragment.showInterceptPop(pos, replaceResource)
                            }
                        }
                        else -> {
                            fragment.clickItemToChange(pos, replaceResource)
                        }
                    }
                }
            }
            // An already selected resource leaves selectedPosition untouched.
            1->if (!replaceResource.isSelected) {
                    fragment.viewModel.selectedPosition.update { pos to order }
                }
            else->{
                val model = fragment.viewModel
                model.viewModelScope.launch {
                    model.replaceTargetUpdater(pos, replaceResource)
                }
                // This runs right away, before replaceTargetUpdater finishes, since launch does
                // not wait for the coroutine.
                fragment.viewModel.selectedPosition.update { pos to order }
            }
        }
    }
}
