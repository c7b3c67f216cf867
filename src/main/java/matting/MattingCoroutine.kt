/*
 * Runs automatic salient matting on an AIImage that is used as given, with watermarking always
 * requested and the holder's processor as the receiver of the call. It returns the effect's bytes
 * when an effect exists and is valid; otherwise it returns null, as it also does when a valid
 * effect has no data.
 */
package matting

import us.renbenix.daltetra.AISalientMatters
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParamSalientMatter

class MattingCoroutine(
    private val holder: AiAbilityHolder,
    private val image: AIImage,
) {
    fun run(): ByteArray? {
        with(holder.aiAbility) {
            val applyWatermark = true
            val stParamSalientMatter = AIParamSalientMatter()
            stParamSalientMatter.configMatting(512)

            val aiSalientMatter = AISalientMatters(context, image, stParamSalientMatter)
            val aIEffect = aiSalientMatter.getAIEffect(applyWatermark)
            return if (aIEffect != null && aIEffect.isValid) {
                aIEffect.data?.bytes
            } else {
                aiSalientMatter.error?.toString()
                null
            }
        }
    }
}
