/*
 * Exposes a frame-producing ability on top of MotionBlurManager, tagged with AILibType.MAKE_FRAME.
 * Construction stores the context, type and source image on the AIAbility base and initialises the
 * manager. getAIEffect then wraps the image and subParam into an AIParam, runs it, and copies the
 * error and timing info back onto the base. The companion functions reach the same manager without
 * an instance, and each calls init first.
 */
package us.renbenix.daltetra

import android.content.Context

import us.renbenix.daltetra.DALTETRADefine.AILibType
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.data.AIPoint
import us.renbenix.daltetra.components.data.AIProcessResult
import us.renbenix.daltetra.components.data.AIResultMakeFrame
import us.renbenix.daltetra.components.param.AIParam
import us.renbenix.daltetra.components.param.AIParamMakeFrame
import us.renbenix.daltetra.separated.AIAbility

/**
 * Interpolation of Frame
 *
 * @param ctx Context
 * @param img 原图
 * @param params 入参
 */
class AIMakeFrame(ctx: Context, img: AIImage, params: AIParamMakeFrame) : AIAbility() {

    override fun clear() {
        MotionBlurManager.clear(libType)
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        MotionBlurManager.enableDebugInfo(enable, outFiles)
    }

    /**
     * Read at each getAIEffect call, so reassigning it after construction changes the next run.
     */
    var subParam: AIParamMakeFrame = params

    init {
        super.context = ctx
        super.libType = AILibType.MAKE_FRAME
        super.image = img
        // Runs on every construction, and the companion functions repeat it, so the manager is
        // initialised whichever entry point is used first.
        MotionBlurManager.init(ctx)
    }

    /**
     * 获取帧
     * @return null则Error可获得错误信息
     */
    fun getAIEffect(clearWhileFinished: Boolean): ArrayList<AIImage>? {
        // A fresh AIParam is built on each call with the current libType and image; subParam is
        // attached separately.
        val param = AIParam(libType, image)
        param.subParam = subParam
        val effectResult = MotionBlurManager.getEffect(param, clearWhileFinished)
        // error and execInfo are overwritten on every call, so they describe only the latest run.
        // execInfo becomes null when there is no result or no executedTimes.
        error = effectResult.error
        execInfo = effectResult.result?.executedTimes?.toTypedArray()

        // The safe cast turns a missing result, or one of another result type, into null rather
        // than an exception; the caller then checks error.
        return (effectResult.result as? AIResultMakeFrame)?.frames
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        MotionBlurManager.openPerformaceDetection(shouldOpen)
    }

    companion object {

        /**
         * 计算关键帧的序列
         * @param ctx Context
         * @param fps
         * @param duration
         * @param edges
         * @param keyPoints
         * @return ArrayList<AIFrameDescriptor>
         */
        fun calculate(ctx: Context,
                      fps: Double,
                      duration: Double,
                      edges: AIPoint,
                      keyPoints: ArrayList<AIPoint>): ArrayList<AIFrameDescriptor>? {
            MotionBlurManager.init(ctx)
            return MotionBlurManager.nCalculateFrame(fps, duration, edges, keyPoints)
        }

        /**
         * 计算前后两帧的相似度
         * @param ctx Context
         * @param imgFirst
         * @param imgSecond
         * @param enableGPU
         * @param calcuteSize
         * @param threadCount
         * @return Float 相似度
         */
        fun frameSimilarityDetection(ctx: Context,
                                     imgFirst: AIImage,
                                     imgSecond: AIImage,
                                     enableGPU: Boolean,
                                     calcuteSize: Int,
                                     threadCount: Int): Float {
            MotionBlurManager.init(ctx)
            return MotionBlurManager.nframeSimilarityDetection(imgFirst, imgSecond, enableGPU, calcuteSize, threadCount)
        }

        /**
         * 对输入图片进行预处理
         * @param ctx Context
         * @param src 原图
         * @return AIProcessResult 预处理结果
         */
        fun preProcess(ctx: Context, src: AIImage): AIProcessResult {
            MotionBlurManager.init(ctx)
            return MotionBlurManager.preProcess(src, AILibType.MAKE_FRAME)
        }


    }

}
