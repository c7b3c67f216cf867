/*
 * Handles results for the project setup screen, choosing behaviour by the index fixed at
 * construction. Index 0 opens a super resolution page for picked media, index 1 opens the motion
 * blur page for a picked video, index 2 forwards a focus flag, and any other index treats the
 * value as a size choice and refreshes the resolution text. Each branch casts p1 to the type it
 * expects, so a value of the wrong type throws ClassCastException. In both tool branches the
 * fragment exits before the new page replaces it in MainActivity, and analytics events are sent
 * before and after the switch.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.base.BaseFragment
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.customaction.GenSuperAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.rsmb.ReelSmartMotionBlurFragment
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import ai.cyvevia.video.editor.superresolution.SuperVideoResolutionFragment
import android.os.Bundle
import android.os.Parcelable
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as str
import compat.isAndroid13OrLater
import us.cyvevia.video.model.MediaBrief
import app.util.CommonHelpers

class InitializeProjectCallback(
    private val fragment: InitializeProjectFragment,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // This is an unchecked cast. A null value returns quietly, with no event and no
                // toast.
                val pair = p1 as Pair<MediaBrief.Type, Bundle>? ?: return
                // The import-click event is sent before the media type is checked, so it is also
                // sent for types that open no page.
                CommonHelpers.sendCustomAction(
                    "super_action",
                    GenSuperAction.SubElementId.NO_USE.value,
                    null,
                    GenSuperAction.Action.IMPORT_CLICK.value,
                    "custom_action"
                )
                // Only VIDEO and PHOTO map to a page. Any other type leaves page null, which skips
                // navigation and the tool-show event.
                val page: BaseFragment? = when (pair.first) {
                    MediaBrief.Type.VIDEO -> SuperVideoResolutionFragment()
                    MediaBrief.Type.PHOTO -> SuperPicResolutionFragment()
                    else -> null
                }
                if (page != null) {
                    page.arguments = pair.second
                    // The current fragment exits before the replacement is made. This runs even
                    // when the activity is not a MainActivity and no replacement follows.
                    fragment.exitFragment()
                    (fragment.requireActivity() as? MainActivity)?.run {
                        MainActivity.replaceFragment(this, page, "improve_resolution")
                    }
                    CommonHelpers.sendCustomAction(
                        "tool_use_action",
                        GenToolUseAction.SubElementId.SUPER.value,
                        GenToolUseAction.ContentId.NO_USE.value,
                        GenToolUseAction.Action.TOOL_SHOW.value,
                        "custom_action"
                    )
                }
            }
            1 -> {
                // Unlike index 0, a null value or any non-VIDEO type here shows the
                // unsupported-format toast.
                val pair = p1 as Pair<MediaBrief.Type, Bundle>?
                if (pair == null || pair.first != MediaBrief.Type.VIDEO) {
                    ToastUtils.showToast(fragment.requireContext(), str(R.string.toast_unsupported_media_format, fragment.requireContext()))
                    return
                }
                CommonHelpers.sendCustomAction(
                    "rsmb_action",
                    null,
                    null,
                    GenRsmbAction.Action.IMPORT_CLICK.value,
                    "custom_action"
                )
                val bundle = pair.second
                // Both branches read the same key and yield an RsmbVideoInfo or null. The choice
                // is made by isAndroid13OrLater, and only its first branch uses the class-typed
                // getParcelable.
                val processMetadata = if (isAndroid13OrLater(bundle)) {
                    bundle.getParcelable("reel_smart_motion_blur_video_info", RsmbVideoInfo::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("reel_smart_motion_blur_video_info") as? RsmbVideoInfo
                }
                // At least two frames are required. For example, totalFrameCount 1 shows the
                // too-short toast and 2 proceeds. Missing metadata gets the same toast.
                if (processMetadata == null || processMetadata.totalFrameCount < 2) {
                    ToastUtils.showToast(
                        fragment.requireContext(),
                        str(R.string.video_fps_too_short, fragment.requireContext())
                    )
                    return
                }
                var page: BaseFragment? = null
                when (pair.first) {
                    MediaBrief.Type.VIDEO -> {
                        page = ReelSmartMotionBlurFragment()
                    }
                    else -> return
                }
                // The whole picked bundle, including the video info read above, becomes the new
                // page's arguments.
                page.arguments = bundle
                fragment.exitFragment()
                (fragment.requireActivity() as? MainActivity)?.run {
                    MainActivity.replaceFragment(this, page, "reel_smart_motion_blur")
                }
                CommonHelpers.sendCustomAction(
                    "tool_use_action",
                    GenToolUseAction.SubElementId.RSMB.value,
                    GenToolUseAction.ContentId.NO_USE.value,
                    GenToolUseAction.Action.TOOL_SHOW.value,
                    "custom_action"
                )
            }
            2 -> {
                // At this index p1 must be a Boolean.
                fragment.setFocusState(p1 as Boolean)
            }
            else -> {
                // The bare cast fails fast on a non-Int value and smart-casts p1 to Int for the
                // call below.
                p1 as Int
                // Without an adapter or a selected ratio, the text is left unchanged.
                val aspectRatio = fragment.ratioAdapter?.getSelectedItem()?.ratio ?: return
                fragment.updateResolutionText(aspectRatio, p1)
            }
        }
    }
}
