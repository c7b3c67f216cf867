/*
 * Runs one of several fragment actions chosen by the label, exposed as a no-argument function
 * returning Any. Label 0 returns the VideoInfo from the arguments and 1 returns a new
 * SuperResolutionNumberView. The other labels act on the fragment or its view model and return
 * Unit.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.superresolution.model.VideoInfo
import ai.cyvevia.video.editor.superresolution.view.SuperResolutionNumberView
import ai.cyvevia.video.output.reset
import compat.SerializableCompat
import app.cyvevia.action.IntentExtras

class SuperVideoResolutionProvider(private val fragment: SuperVideoResolutionFragment, private val label: Int) :
    kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        when (label) {
            0 -> {
                // Read the video info passed in the arguments
                val arguments = fragment.arguments
                if (arguments != null) {
                    // Both branches read a VideoInfo: the typed path goes through IntentExtras,
                    // and the other reads the "super_resolution_video_info" key directly.
                    val serializable = if (SerializableCompat.supportsTypedSerializable(arguments)) {
                        IntentExtras.getSuperResolutionVideoInfo(arguments)
                    } else {
                        arguments.getSerializable("super_resolution_video_info") as? VideoInfo
                    }
                    val videoInfo = serializable as VideoInfo?
                    if (videoInfo != null) {
                        return videoInfo
                    }
                }
                // Missing arguments and a missing VideoInfo both end here, so callers of label 0
                // must expect this exception.
                throw IllegalArgumentException("videoInfo is null")
            }

            1 -> {
                return SuperResolutionNumberView(fragment.requireContext())
            }

            2 -> {
                fragment.binding.statusView.reset()
            }

            3 -> {
                fragment.binding.actionButton.performClick()
            }

            4 -> {
                fragment.viewModel.resumeDecode()
            }

            else -> {
                // Mark playback and cancel a running export
                val model = fragment.viewModel
                // Any label above 4 lands here. When exporter is null, only isPlaying is set.
                model.isPlaying = true
                val exporter = model.exporter
                exporter?.cancel()
            }
        }
        return Unit
    }
}
