/*
 * Builds the recommended list for one package ID from its ops effect packages, keeping those the
 * repository lacks, whose version data and frame ratio it accepts, and whose category is not a
 * named effect category.
 */
package app.effect

import app.data.entity.EffectPackageEntity
import com.renbenix.cyvevia.model.resource.ResourceType

class RecommendedEffectLoader(
    private val repository: EffectRepositoryImpl,
    private val packageId: String,
) {
    suspend operator fun invoke(): List<EffectPackageEntity> {
        // Categories are matched by exact name; if none match, the category filter below removes
        // nothing.
        val recommendedCategories =
            repository.categoryDao.getCategories(ResourceType.Effect.type)
                .filter { it.name == "\u63a8\u8350" }
        val result = repository.opsEffectPackageDao.searchOpsEffectPackages(packageId)
            .filterNot { effectPackage ->
                repository.hasEffect(effectPackage.effectKey)
            }
            .filter { effectPackage ->
                repository.isVersionSupported(effectPackage.reserveFieldJson)
            }
            .filter { effectPackage ->
                repository.isRatioMatch(effectPackage.frameRatio)
            }
            .filterNot { effectPackage ->
                recommendedCategories.any { category -> category.id == effectPackage.categoryId }
            }
            .distinctBy { it.effectKey }
        return result
    }
}
