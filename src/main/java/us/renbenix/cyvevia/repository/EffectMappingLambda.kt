package us.renbenix.cyvevia.repository

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import app.replace3.EffectReplaceResult
import app.timeline2.Effect
import app.replace3.ReplaceEffect
import app.replace3.ReplaceResults
import us.renbenix.cyvevia.repository.model.ReplaceType

class EffectMappingLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val resultContainer: ReplaceResults,
    private val projectBean: CloudProjectBean,
) : suspend (CloudEffectBean) -> Effect? {
    override suspend operator fun invoke(effectBean: CloudEffectBean): Effect? {
        // Replace items exist only when the EFFECT result is a EffectReplaceResult; otherwise
        // buildEffect gets null, and the result may itself be null.
        val replaceItems = resultContainer.replaceResults?.get(ReplaceType.EFFECT)?.let {
            it as? EffectReplaceResult
        }?.items as Map<String, ReplaceEffect>?
        return repository.buildEffect(effectBean, replaceItems, projectBean.fps)
    }
}
