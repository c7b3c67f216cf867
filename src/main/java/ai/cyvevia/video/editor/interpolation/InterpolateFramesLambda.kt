/*
 * Scores how similar each adjacent pair of decoded frames is, then publishes the scores and the
 * candidates picked from them to markFlows. Progress is reported through frameListState as it
 * goes. Each pair's second buffer is kept, so the next pair does not decode it again.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.InProgressStatus
import ai.cyvevia.video.editor.LoadingStatus
import ai.cyvevia.video.editor.LoadingStatusIdle
import ai.cyvevia.video.editor.LoadingStatusLoading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

internal class InterpolateFramesLambda(
    private val frameCount: Int,
    private val viewModel: InterpolationViewModel,
    private val decoder: InterpolationFragmentAction1,
    private val width: Int,
    private val height: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val markFlows = viewModel.markFlows
        val frameListState = viewModel.frameListState
        // Frame 0 has no earlier frame, so it enters with score 0. Each later entry pairs i + 1
        // with its similarity to frame i.
        val frames = mutableListOf(0 to 0f)

        // Fewer than two frames means no pair, so nothing is scored or published.
        if (frameCount < 2) return

        // The second frame of one pair is reused as the first frame of the next pair
        var previousFrameIndex = -1
        var previousFrameCache = ByteArray(0)
        for (i in 0 until frameCount - 1) {
            coroutineScope.ensureActive()

            val previousStatus = frameListState.value
            // An Idle status switches to Loading and stops the run. Otherwise progress is i of
            // frameCount - 1 steps: i = 2 with 5 frames gives 2 / 4 * 100 = 50.
            val newStatus: LoadingStatus = when {
                previousStatus == LoadingStatusIdle -> {
                    frameListState.update { LoadingStatusLoading }
                    return
                }
                else -> InProgressStatus((i.toFloat() / (frameCount - 1) * 100f).toInt())
            }
            frameListState.update { newStatus }

            // A null decode skips the pair, so no entry is made for i + 1.
            val buf1 =
                if (i == previousFrameIndex && previousFrameCache.isNotEmpty()) previousFrameCache
                else (decoder(i) as java.nio.ByteBuffer?)?.array() ?: continue
            val buf2 = (decoder(i + 1) as java.nio.ByteBuffer?)?.array() ?: continue

            // An empty buffer is not cached, so the next pair decodes its first frame again.
            if (buf2.isNotEmpty()) {
                previousFrameIndex = i + 1
                previousFrameCache = buf2
            }

            val frame1 = AIImage(
                AIData(
                    buf1, width, height, DALTETRADefine.AIColorFormat.COL_RGBA
                )
            )
            val frame2 = AIImage(
                AIData(
                    buf2, width, height, DALTETRADefine.AIColorFormat.COL_RGBA
                )
            )
            val similarity = viewModel.frameComparator.similarity(frame1, frame2)
            frames += (i + 1) to similarity
        }

        markFlows.frames.clear()
        markFlows.frames.addAll(frames)
        // Candidates are picked from the complete score list before publishMarks announces them.
        val candidates = viewModel.selectCandidateFrames(frames)
        markFlows.marks.clear()
        markFlows.marks.addAll(candidates)
        markFlows.publishMarks()

        withContext(Dispatchers.Main, ResetLoadingStatusLambda(viewModel))
    }
}
