/*
 * Wraps the motion-blur ability of MotionBlurManager under AILibType.MOTION_BLUR and produces one
 * output image. Construction stores the context, type and image on the AIAbiCommon base and
 * initialises the manager. getAIEffect packs the image and the fixed subParam into an AIParam,
 * runs it, and records the error and timing on the base. Companion helpers initialise the manager
 * and run similarity checks or preprocessing without an instance.
 */
package us.renbenix.daltetra

import android.content.Context

import us.renbenix.daltetra.DALTETRADefine.AILibType
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.data.AIProcessResult
import us.renbenix.daltetra.components.param.AIParam
import us.renbenix.daltetra.components.param.AIParamMotionBlur
import us.renbenix.daltetra.separated.AIAbiCommon

/**
 * Motion blur
 *
 * @param ctx Context
 * @param img 原图
 * @param params 入参
 */
class AIMotionBlur(ctx: Context,
                   img: AIImage,
                   params: AIParamMotionBlur) : AIAbiCommon() {

    /**
     * Passes MOTION_BLUR; the same manager also serves AIMakeFrame, which uses MAKE_FRAME.
     */
    override fun clear() = MotionBlurManager.clear(libType)

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        MotionBlurManager.enableDebugInfo(enable, outFiles)
    }

    /**
     * Private and set only from the constructor, so every getAIEffect call on this instance uses
     * the same parameters.
     */
    private var subParam: AIParamMotionBlur = params

    init {
        super.context = ctx
        super.libType = AILibType.MOTION_BLUR
        super.image = img

        MotionBlurManager.init(ctx)
    }

    override fun getAIEffect(clearWhileFinished: Boolean): AIImage? {
        val param = AIParam(libType, image)
        param.subParam = subParam
        val effectResult = MotionBlurManager.getEffect(param, clearWhileFinished)
        // Overwritten on each call. A null result leaves both execInfo and the returned image
        // null, with error holding what the manager reported.
        error = effectResult.error
        execInfo = effectResult.result?.executedTimes?.toTypedArray()

        return effectResult.result?.image
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        MotionBlurManager.openPerformaceDetection(shouldOpen)
    }

    companion object {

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
            // Makes the same manager call as AIMakeFrame.frameSimilarityDetection.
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
            return MotionBlurManager.preProcess(src, AILibType.MOTION_BLUR)
        }

    }

}
