/*
 * Merges four untyped inputs into one result, choosing the branch by variant and casting the
 * receiver and every argument to that branch's expected types. Variant 0 returns an audio panel UI
 * state. Variant 1 only runs side effects on the view model and returns Unit. Any other variant
 * returns a pair of effect groups and filter groups, and also replaces the shared EffectRegistry
 * title map. A mismatched argument type fails with ClassCastException at the cast, except for
 * element types inside the List casts, which are not checked there.
 */
package ai.cyvevia.video.editor

import app.effects.PackageCategoryUI
import app.material.ui.AudioLibUi
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.model.resource.ResourceType
import app.effect.EffectRegistry
import app.effect.EffectRepositoryImpl
import app.effect.EffectTypes
import app.data.entity.CategoryEntity
import app.data.entity.EffectPackageEntity
import app.data.entity.LutFilterEntity
import app.helper.AppHelper
import app.model.EffectPackageGroups
import app.model.MaterialPackageGroups
import app.model.OpsEffectPackage

/**
 * 按 [variant] 执行三种合并逻辑：
 * 0 - 由分类列表生成音频面板状态；
 * 1 - 按 effectId 在列表中的位置调用 insertEntity；
 * 2 - 将效果、滤镜资源按分类分组，并在滤镜分组最前面加入自定义 LUT 分组.
 */
class EffectListLoader2(
    private val receiver: Any,
    private val variant: Int,
) : suspend (Any?, Any?, Any?, Any?) -> Any {

    override suspend fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Any variant other than 0 or 1, such as 5, takes the repository branch.
        return when (this.variant) {
            0 -> {
                val viewModel = this.receiver as EditorViewModel
                val effects = p1 as List<MaterialPackageGroups>
                // The layer ID is read only when the group list is empty.
                val layerId: String? = p2 as String?
                val categoryId = p3 as String
                val selectedId: ai.cyvevia.video.editor.SelectedPackageInfo? = p4 as ai.cyvevia.video.editor.SelectedPackageInfo?

                when {
                    effects.isEmpty() -> {
                        // With no groups, a non-null layer ID produces an error state that carries
                        // it; a null one produces the loading object.
                        layerId?.let { ai.cyvevia.video.editor.AudioPanelErrorUiState(it) } ?: ai.cyvevia.video.editor.AudioPanelLoadingUiState
                    }
                    else -> {
                        // The holder is read once per call and reused for each package path lookup
                        // below.
                        val materialHolder = viewModel._rewardVideoGate.materialHolder.get()
                        val effectId = selectedId?.id
                        // 未选分类时默认选中第一个分类
                        val effectiveCategoryId = categoryId.ifEmpty { effects.firstOrNull()?.id ?: "" }

                        // One category entry is built per group, in input order.
                        val categories = effects.map { entity ->
                            PackageCategoryUI(
                                categoryId = entity.id,
                                title = entity.title,
                                isSelected = entity.id == effectiveCategoryId,
                                effects = if (entity.id == effectiveCategoryId) {
                                    // Only the selected group's packages are mapped, so file
                                    // lookups run only for that group.
                                    entity.packages.map { effectEntity ->
                                        val filePath = materialHolder.dynamicMaterialRepository.findLocalPath(effectEntity.materialKey, effectEntity.version)
                                        AudioLibUi(
                                            id = effectEntity.id,
                                            isSelected = effectId == effectEntity.id,
                                            isDownloadFinish = !filePath.isNullOrEmpty() && com.huawei.hms.activity.ActivityUtils.fileExists(filePath),
                                            category = effectEntity.categoryId,
                                            name = effectEntity.displayName,
                                            duration = effectEntity.time,
                                            isVip = effectEntity.isVip
                                        )
                                    }
                                } else {
                                    emptyList()
                                }
                            )
                        }
                        // The state always lists every group, even those whose effects were left
                        // empty.
                        ai.cyvevia.video.editor.AudioPanelShownUiState(categoryList = categories)
                    }
                }
            }
            // All four arguments are cast to non-null String, so a null argument fails here.
            1 -> {
                val viewModel = this.receiver as EditorViewModel
                val layerId = p1 as String
                val compositionId = p2 as String
                val effectId = p3 as String
                val fromId = p4 as String

                // The reset runs before any lookup, so it still happens when a lookup below ends
                // the branch early.
                viewModel.resetEditingState(compositionId)
                // Each lookup that finds nothing returns Unit from invoke without inserting.
                val layer = viewModel.findLayerById(layerId) ?: return Unit
                val sourceLayer = layer.findLayer(fromId) ?: return Unit
                // indexOfFirst yields -1 when no effect has this guid, and that -1 goes on to
                // insertEntity; only a null effects list returns early.
                val takeIndex = sourceLayer.effects?.indexOfFirst { it.guid == effectId } ?: return Unit
                // The insert targets fromId, the source layer, not layerId.
                viewModel.insertEntity(fromId, true, effectId, takeIndex, true)
                Unit
            }
            else -> {
                val repository = this.receiver as EffectRepositoryImpl
                val textEffectList = p1 as List<CategoryEntity>
                val emptyFilterCategory = p2 as List<CategoryEntity>
                val effectPackageEntities = p3 as List<EffectPackageEntity>
                val filterLutEntities = p4 as List<LutFilterEntity>

                when {
                    // With no packages, both lists come back empty, LUT entities are ignored, and
                    // EffectRegistry is left untouched.
                    effectPackageEntities.isEmpty() -> Pair(emptyList<EffectPackageGroups>(), emptyList<EffectPackageGroups>())
                    else -> {
                        // Packages are bucketed by effectType and read back using the ResourceType
                        // type keys, so other types are dropped.
                        val groupedByType = effectPackageEntities.groupBy { it.effectType }

                        // Groups follow textEffectList order. An effect is kept only if its key is
                        // non-empty, its version is supported, it is not a color effect, and its
                        // frame ratio matches.
                        val effectEntities = groupedByType[ResourceType.Effect.type]
                            ?.let { resources ->
                                textEffectList.mapNotNull { category ->
                                    resources.filter { effect ->
                                        effect.categoryId == category.id
                                            && effect.effectKey.isNotEmpty()
                                            && repository.isVersionSupported(effect.reserveFieldJson)
                                            && EffectTypes.colorEffects.none {
                                                // The match is a case-insensitive substring test, so
                                                // a key that contains any colorEffects entry in any
                                                // casing is excluded.
                                                effect.effectKey.contains(it, ignoreCase = true)
                                            }
                                            && repository.isRatioMatch(effect.frameRatio)
                                    }.takeIf { it.isNotEmpty() }?.let { filtered ->
                                        EffectPackageGroups(
                                            category.id,
                                            category.titleName,
                                            filtered.map { AppHelper.toResourceModel(it) }
                                        )
                                    }
                                }.filter { it.effects.isNotEmpty() }
                            } ?: emptyList()

                        // Filter packages are grouped by category alone, with none of the version,
                        // ratio or key checks used for effects.
                        val colorGroup = groupedByType[ResourceType.Filter.type]
                            ?.let { filterEntities ->
                                emptyFilterCategory.mapNotNull { category ->
                                    filterEntities.filter { it.categoryId == category.id }
                                        .takeIf { it.isNotEmpty() }
                                        ?.let { filtered ->
                                            EffectPackageGroups(
                                                category.id,
                                                category.titleName,
                                                filtered.map { AppHelper.toResourceModel(it) }
                                            )
                                        }
                                }.filter { it.effects.isNotEmpty() }
                            } ?: emptyList()

                        // 导入的自定义 LUT 作为第一个滤镜分组
                        val allColorFilters = buildList {
                            // Each imported LUT becomes a package that points at its local LUT
                            // path and needs no download.
                            val customFilters = filterLutEntities.map {
                                OpsEffectPackage(
                                    id = it.filterKey,
                                    previewCoverPath = "",
                                    categoryId = it.categoryId,
                                    displayName = it.name,
                                    previewPicPath = it.coverPicPath,
                                    effectType = EffectType.KR_EFFECT,
                                    effectPath = it.lutPath,
                                    effectResourceType = EffectResourceType.Filter,
                                    needToDownload = false,
                                    opsEffectsVipEntity = null
                                )
                            }
                            // The custom group is added first even when there are no LUT entities,
                            // so this branch always returns at least one filter group.
                            add(
                                0,
                                EffectPackageGroups(
                                    id = "_CustomLut",
                                    title = "\u5bfc\u5165",
                                    effects = customFilters
                                )
                            )
                            // Category filter groups follow the custom group in
                            // emptyFilterCategory order.
                            addAll(colorGroup)
                        }

                        // toMap keeps the last title for a duplicated name.
                        val titleMap = repository.opsEffectPackageDao.getAll().map {
                            it.name to it.title
                        }
                        // The registry is cleared and refilled on every non-empty call, so its
                        // contents reflect only the latest DAO read.
                        EffectRegistry.entries.apply {
                            clear()
                            putAll(titleMap.toMap())
                        }
                        // Effects come first in the pair and filters second.
                        Pair(effectEntities, allColorFilters)
                    }
                }
            }
        }
    }

}
