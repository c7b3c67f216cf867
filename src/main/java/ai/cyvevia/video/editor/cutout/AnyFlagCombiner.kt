/*
 * Reports whether any of four activity flags is set; the result is true as soon as one of them is
 * true.
 */
package ai.cyvevia.video.editor.cutout

internal class AnyFlagCombiner {
    /**
     * 组合 isPlaying、isLoading、isSeeking、isSaving，
     * 返回是否有正在执行任务。
     */
    suspend operator fun invoke(
        isPlaying: Boolean,
        isLoading: Boolean,
        isSeeking: Boolean,
        isSaving: Boolean
    ): Boolean {
        return isPlaying || isLoading || isSeeking || isSaving
    }
}
