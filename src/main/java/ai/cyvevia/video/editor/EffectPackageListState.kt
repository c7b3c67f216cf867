package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import app.effect.EffectRepositoryImpl
import app.effects.EffectPackageGroupUI
import app.helper.AppHelper
import app.model.EffectPackageGroups
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The effect package list's packages (ShownUiState, EffectPanelStateCollector): the stored
 * catalogue's effects and filters, each under its type's stored categories in their order; a
 * category with no package and a package whose category is not stored are left out. As
 * EffectListLoader2 (2) has it, the imported LUTs' group (custom filters, newest first) comes first
 * among the filters, here after the import tile that the filter list shows in it; none while the
 * catalogue is empty.
 */
suspend fun EditorViewModel.effectPackageListState(): ShownUiState = withContext(Dispatchers.IO) {
    val repository = effectRepository as EffectRepositoryImpl
    val packages = repository.opsEffectPackageDao.observeOpsEffectPackages().first()
    fun groups(type: EffectResourceType) = repository.categoryDao.getCategories(type.type).mapNotNull { category ->
        val items = packages.filter { it.effectType == type.type && it.categoryId == category.id }.mapTo(ArrayList()) {
            EffectPackageUI(
                it.id, it.iconPath, null, it.defaultName, it.effectKey, type = with(AppHelper) { it.unityEffectType.toEffectType() },
                isVip = it.isVip, clientVersion = it.clientVersion, packageKey = it.effectKey, packageType = type, categoryId = it.categoryId,
            )
        }
        if (items.isEmpty()) null else EffectPackageGroupUI(category.id, category.titleName, items, false)
    }
    fun lut(id: String, icon: String, name: String, key: String) = EffectPackageUI(id, icon, null, name, key, type = EffectType.KR_EFFECT,
        packageType = EffectResourceType.Filter, categoryId = EffectPackageGroups.LUT_GROUP_ID)
    val luts = repository.lutFilterRepository.observeFilters().first().mapTo(arrayListOf(lut(EffectPackageUI.ID_IMPORT_ICON, "",
        ContextUtils.getStringRes(R.string.str_import, App.instance), ""))) { lut(it.filterKey, it.coverPicPath, it.name, it.filterKey) }
    val lutGroup = listOf(EffectPackageGroupUI(EffectPackageGroups.LUT_GROUP_ID, "", luts, false)).takeIf { packages.isNotEmpty() }
    ShownUiState(selectedLayer.value != null, groups(EffectResourceType.Effect), lutGroup.orEmpty() + groups(EffectResourceType.Filter), null)
}

/**
 * The package [effectKey] was put on a layer while the effect package list shows: the list marks it
 * and its category in both lists (EffectSelectionState), so that a pick of another package swaps it
 * (PanelActionCallback 3) and a pick of it again opens it. A list hidden or loading stays as it is.
 */
fun EditorViewModel.markEffectPackage(effectKey: String) = effectPackageUiState.update { state ->
    val (isSelectedLayer, effects, filters) = when (state) {
        is ShownUiState -> Triple(state.isSelectedLayer, state.effectGroups, state.filterGroups)
        is EffectSelectionState -> Triple(state.isSelectedLayer, state.effectGroups, state.filterGroups)
        else -> return@update state
    }
    fun marked(groups: List<*>) = groups.filterIsInstance<EffectPackageGroupUI>().map { group ->
        val items = group.effectPackages.mapTo(ArrayList()) { it.copy(isSelected = it.effectKey == effectKey) }
        EffectPackageGroupUI(group.id, group.name, items, items.any { it.isSelected })
    }
    EffectSelectionState(effectKey, isSelectedLayer, marked(effects), marked(filters))
}
