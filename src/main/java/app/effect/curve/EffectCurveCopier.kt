/*
 * Looks up a layer's last effect and checks its key, passes that effect's guid to addEffectsBatch,
 * imports the target asset as a new effect, then applies the new effect to the same layer. Any
 * missing lookup, null import or non-true call ends in null, so a caller gets both results or
 * nothing.
 */
package app.effect.curve

import app.editor.support2.EditingActions
import app.timeline2.Effect
import com.renbenix.cyvevia.model.domain.EffectType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EffectCurveCopier(
    private val copyUseCase: EffectImporter,
    private val curveReader: EditingActions,
    private val curveWriter: EditingActions,
    private val editingProjectRepository: ProjectEditingRepository
) {
    /**
     * 复制特效曲线修改到目标特效
     *
     * @param sourceLayerGuid 源图层ID
     * @param sourceEffectKey 源特效 effectKey
     * @param targetAssetFilePath 目标资源文件
     * @param targetEffectKey 目标特效类型
     * @return 源特效和导入的新特效GUID，失败返回 null
     */
    suspend fun copyEffectCurve(
        sourceLayerGuid: String,
        sourceEffectKey: String,
        targetAssetFilePath: String,
        targetEffectKey: EffectType,
    ): Pair<Effect, String>? {
        // === 步骤1：从项目获取源特效 ===
        val currentComposition = editingProjectRepository.getCurrentComposition() ?: return null

        val sourceLayer = currentComposition.findLayer(sourceLayerGuid)
        if (sourceLayer == null) {
            return null
        }

        // Only the last effect in the list is checked, and a null or empty list yields null. With
        // effects [blur, glow] and sourceEffectKey blur, the result is null because glow is
        // compared.
        val effect = sourceLayer.effects?.lastOrNull()
        if (effect == null) {
            return null
        }

        if(effect.effectKey!=sourceEffectKey){
            return null
        }

        // Comparing with true makes a null result fail the same way as false.
        if (curveWriter.addEffectsBatch(currentComposition.guid,sourceLayerGuid, listOf(effect.guid)) != true) {
            return null
        }

        // === 步骤2：复制资源到目标特效 ===
        val copyResult = copyUseCase.importEffect(
            oldEffectItemTag = targetAssetFilePath,
            effect = targetEffectKey
        )

        if (copyResult == null) {
            return null
        }

        // 将特效 添加到图层
        if (curveReader.applyEffects(null,currentComposition.guid, sourceLayerGuid, listOf(copyResult)) != true) {
            // Reached when applyEffects returns false or null for the imported effect.
            return null
        }

        // The pair holds the source effect as found at the start and the guid of the imported
        // effect, not the guid of the source.
        return Pair(effect, copyResult.guid)
    }
}
