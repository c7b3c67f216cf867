/*
 * Runs CartoonSRManager under AILibType.CARTOON_SR and returns one result image. It takes no
 * parameter object. Instead, netSize, keepAlpha, expectResultFormat and the fourfold flag are
 * copied into the AIParam's own subParam on every getAIEffect call, so changes to these fields
 * apply to the next run. The error and timing info from each run are stored on the AIAbiCommon
 * base.
 */
package us.renbenix.daltetra

import android.content.Context

import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.DALTETRADefine.AILibType
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParam
import us.renbenix.daltetra.components.param.AIParamCartoonSR
import us.renbenix.daltetra.separated.AIAbiCommon
import us.renbenix.daltetra.tools.AIToolDemo

/**
 * Super Resolution of Cartoon Image
 *
 * @param ctx Context
 * @param img 原图
 * @param fourfold 是否4倍分辨率提升
 */
class SolnoTiaSR(ctx: Context, img: AIImage, fourfold: Boolean) : AIAbiCommon() {

    override fun clear() {
        CartoonSRManager.clear(libType)
    }

    override fun enableDebug(enable: Boolean, outFiles: Boolean) {
        CartoonSRManager.enableDebugInfo(enable, outFiles)
    }

    var netSize = 256

    var keepAlpha = false

    var expectResultFormat: AIColorFormat = AIColorFormat.COL_UNSUPPORTED

    init {
        super.context = ctx
        super.image = img
        super.libType = AILibType.CARTOON_SR

        CartoonSRManager.init(ctx)
    }

    override fun getAIEffect(clearWhileFinished: Boolean): AIImage? {
        val param = AIParam(libType, image)
        param.models = AIToolDemo().getModelPath(libType)
        param.resultFormatExpected = expectResultFormat
        // Requires AIParam to have filled subParam with an AIParamCartoonSR for this libType;
        // otherwise the cast throws ClassCastException.
        val subParam = param.subParam as AIParamCartoonSR
        subParam.netSize = netSize
        subParam.useFourTimesSR = isFour
        subParam.keepAlpha = keepAlpha

        val effectResult = CartoonSRManager.getEffect(param, clearWhileFinished)
        error = effectResult.error
        execInfo = effectResult.result?.executedTimes?.toTypedArray()

        return effectResult.result?.image
    }

    override fun openPerformaceDetection(shouldOpen: Boolean) {
        CartoonSRManager.openPerformaceDetection(shouldOpen)
    }

    /**
     * Declared after init but read only in getAIEffect, which cannot run before construction
     * finishes, so it holds the fourfold argument.
     */
    private var isFour = fourfold

}
