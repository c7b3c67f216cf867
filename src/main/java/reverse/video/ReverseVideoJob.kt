/*
 * Turns a video into its reversed copy in three passes: the source is re-encoded through
 * VideoTransformer, the coordinator reverses that file, and the reversed file is re-encoded to the
 * final path. The coordinator supplies the input info, the output path and the temp directory.
 * Listeners map each pass's 0..1 progress onto one overall scale, which goes to the coordinator's
 * editor slot. The two intermediate files are deleted whether the passes succeed, fail or are
 * cancelled.
 */
package reverse.video

import app.flow.error.ActionRouter
import java.io.File
import log.AppLogger
import app.curve.transform.EditorCoordinator
import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener

class ReverseVideoJob(private val coordinator: EditorCoordinator) {

    suspend fun run() {
        // Each cast throws ClassCastException if its coordinator slot holds another type: tertiary
        // must be the temp directory, primary the source VideoInfo, and secondary the final output
        // path.
        val tempDir = coordinator.tertiary as String
        val originalVideoInfo = coordinator.primary as VideoInfo
        val outputPath = coordinator.secondary as String
        // Both temp names carry a millisecond timestamp, and their prefixes differ, so the two
        // files stay distinct even when the timestamps match.
        val tmpOutputPath = File(tempDir, "temp1_${System.currentTimeMillis()}.mp4")
        val tmpReverseOutputPath = File(tempDir, "temp2_${System.currentTimeMillis()}.mp4")
        // share of the overall progress taken by each of the three steps
        val step1Weight = 0.46153846f
        val step2Weight = 0.07692308f
        // The remainder, about 0.4615, goes to step 3, so the three weights sum to 1.
        val step3Weight = 1 - step1Weight - step2Weight
        try {
            AppLogger.instance().log("reverse video generator on step1：be all i frame video")
            // 1. trans original video to all I frame video
            val step1 = VideoTransformer(ActionRouter(coordinator, 26))
            // The last argument reaches the encoder as keyFrameInterval; step 3 passes 1 here
            // instead.
            step1.transform(originalVideoInfo, tmpOutputPath.absolutePath, 0)

            AppLogger.instance().log("reverse video generator on step2：be reverse video")
            // 2、reverse video
            coordinator.reverseVideo(
                tmpOutputPath.absolutePath,
                tmpReverseOutputPath.absolutePath,
                RatioCallback(
                    coordinator,
                    step1Weight,
                    step2Weight
                )
            )
            AppLogger.instance().log("reverse video generator on step3：be all i frame reverse video")
            // 3. compose all I frame video
            val step3 = VideoTransformer(
                ImportError(
                    coordinator,
                    step1Weight,
                    step2Weight,
                    step3Weight
                )
            )
            // Width, height, frame count and frame rate are copied from the source info rather
            // than read from the reversed file.
            val tmpVideoInfo = VideoInfo(
                tmpReverseOutputPath.absolutePath,
                originalVideoInfo.width,
                originalVideoInfo.height,
                originalVideoInfo.frameCount,
                originalVideoInfo.frameRate
            )
            step3.transform(tmpVideoInfo, outputPath, 1)
        } finally {
            AppLogger.instance().log("reverse video generator finally")
            // File.delete returns false rather than throwing when a pass failed before its file
            // was created, so a missing file does not raise here.
            tmpOutputPath.delete()
            tmpReverseOutputPath.delete()
            AppLogger.instance().log("reverse video generator delete temp files")
        }
    }
}

/** Step 2's progress within the whole: step 1 is done, step 2 counts with its weight (editor slot gets it). */
class RatioCallback(private val coordinator: EditorCoordinator, private val done: Float, private val weight: Float) :
    ProgressListener {
    /**
     * Example: step 2 at 0.5 reports 0.4615 + 0.5 × 0.0769 ≈ 0.50. A null editor drops the update;
     * a non-null editor that is not a ProgressListener makes the cast throw.
     */
    override fun onProgressChanged(progress: Float) {
        (coordinator.editor as ProgressListener?)?.onProgressChanged(done + progress * weight)
    }
}

/** Step 3's progress within the whole: steps 1 and 2 are done, step 3 counts with its weight. */
class ImportError(private val coordinator: EditorCoordinator, private val step1: Float, private val step2: Float, private val weight: Float) :
    ProgressListener {
    /**
     * Example: step 3 at 1.0 reports 0.4615 + 0.0769 + 1.0 × 0.4615 ≈ 1.0, which is the end of the
     * overall scale.
     */
    override fun onProgressChanged(progress: Float) {
        (coordinator.editor as ProgressListener?)?.onProgressChanged(step1 + step2 + progress * weight)
    }
}
