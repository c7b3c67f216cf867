/*
 * Builds one of two objects for the fix-rolling-shutter fragment, chosen by type. Type 0 reads the
 * video info from the fragment's arguments and throws IllegalArgumentException when there are no
 * arguments or no entry. Any other type creates a loading dialog on the fragment's context.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.editor.rsmb.model.FixRollingShutterVideoInfo
import android.os.Parcelable
import app.ui.LazyInitializer
import compat.isAndroid13OrLater
import extensions.getFixRollingShutterVideoInfo
import app.cyvevia.action.LoadingDialog

internal class FixRollingShutterLazyFactory(private val fragment: FixRollingShutterEffectFragment, private val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val bundle = fragment.arguments
                val videoInfo =
                    if (bundle != null) {
                        if (isAndroid13OrLater(bundle)) {
                            bundle.getFixRollingShutterVideoInfo() as FixRollingShutterVideoInfo?
                        } else {
                            // The safe cast turns a stored value of another type into null, which
                            // then ends in the exception below.
                            bundle.getParcelable<Parcelable>("fix_rolling_shutter_effect_video_info") as? FixRollingShutterVideoInfo
                        }
                    } else {
                        null
                    }
                videoInfo ?: throw java.lang.IllegalArgumentException("videoInfo is null")
            }
            else -> {
                // requireContext throws when the fragment is not attached, so this must be invoked
                // while it is.
                LoadingDialog(fragment.requireContext()).apply {
                    onCancel = LazyInitializer(26)
                }
            }
        }
    }
}
