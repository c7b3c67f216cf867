/*
 * Wraps the salient-matter ability of SalientMattersManager under AILibType.SALIENT_MATTER. The
 * constructor stores the context, type and image on the AIAbiCommon base and initialises the
 * manager. getAIEffect builds an AIParam with the constructor's subParam, runs it, stores the
 * error and timing on the base, and returns the result image or null. The companion preProcess
 * works without an instance.
 */
package us.renbenix.daltetra

import android.content.Context

import us.renbenix.daltetra.DALTETRADefine.AILibType
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.data.AIProcessResult
import us.renbenix.daltetra.components.param.AIParam
import us.renbenix.daltetra.components.param.AIParamSalientMatter
import us.renbenix.daltetra.separated.AIAbiCommon

/**
 * Salient Matters
 *
 * @param ctx Context
 * @param img 原图
 * @param params 入参
 */
class AISalientMatters(ctx: Context,
                       img: AIImage,
                       params: AIParamSalientMatter) : AIAbiCommon() {
    override fun clear() = SalientMattersManager.clear(libType)

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        SalientMattersManager.enableDebugInfo(enable, outFiles)
    }

    /**
     * Fixed at construction, so repeated calls reuse the same parameters.
     */
    private var subParam: AIParamSalientMatter = params

    init {
        super.context = ctx
        super.libType = AILibType.SALIENT_MATTER
        super.image = img

        SalientMattersManager.init(ctx)
    }

    override fun getAIEffect(clearWhileFinished: Boolean): AIImage? {
        val param = AIParam(libType, image)
        param.subParam = subParam
        val effectResult = SalientMattersManager.getEffect(param, clearWhileFinished)
        // error and execInfo reflect only the latest call. When the result is null, both execInfo
        // and the returned image are null.
        error = effectResult.error
        execInfo = effectResult.result?.executedTimes?.toTypedArray()

        return effectResult.result?.image
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        SalientMattersManager.openPerformaceDetection(shouldOpen)
    }

    companion object {

        /**
         * 对输入图片进行预处理
         * @param ctx Context
         * @param src 原图
         * @return AIProcessResult 预处理结果
         */
        fun preProcess(ctx: Context, src: AIImage): AIProcessResult {
            // Initialises first so that preprocessing works even before any instance exists.
            SalientMattersManager.init(ctx)
            return SalientMattersManager.preProcess(src, AILibType.SALIENT_MATTER)
        }

    }

}
