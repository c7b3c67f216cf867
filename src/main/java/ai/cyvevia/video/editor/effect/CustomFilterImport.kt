package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.CustomFilterReady
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import android.content.Context
import app.editor.panel.PanelHelper
import app.effect.EffectRepositoryImpl
import app.model.EffectPackageGroups
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.io.File
import java.util.UUID

/**
 * Stores the LUT image [lutFile] that the engine made from the cube file [cubeName] as a custom
 * filter under a new key: the image goes into the effects' resource folder as `<key>.png` (where a
 * project's imported filters are looked up, CloudResourceLoader), the filter's package is written
 * from the import templates with that resource named (PanelHelper.importLutFilter), its cover is
 * drawn through the LUT (A.j), and the filter row is added (saveEffect). Null when a step fails;
 * the resource image is then removed.
 */
internal suspend fun EditorViewModel.importCustomFilter(lutFile: File, context: Context, cubeName: String): CustomFilterReady? {
    if (!lutFile.exists()) return null
    val repository = effectRepository as? EffectRepositoryImpl ?: return null
    val key = UUID.randomUUID().toString()
    val resource = File(repository.getRepositoryName(), "$key.png")
    resource.parentFile?.mkdirs()
    lutFile.copyTo(resource, true)
    // The templates are written to the temporary folder first, which must stand.
    File(context.filesDir, "contents/temporary").mkdirs()
    val imported = PanelHelper(repository.lutFilterRepository, repository.localDatasource)
        .importLutFilter(key, resource.name, jsonMoshi, context)
    val cover = if (imported) A.j(context, key, resource.absolutePath) else null
    if (cover.isNullOrEmpty() || !repository.saveEffect(key, resource.absolutePath, cover, cubeName)) {
        resource.delete()
        return null
    }
    return CustomFilterReady(cubeName, lutFile.absolutePath, key)
}

/**
 * The custom filter made ready is applied as a pick of it in the filter list's import group:
 * to the selected layer, or as a new adjust layer when none is selected.
 */
internal fun EditorFragment.applyImportedFilter(ready: CustomFilterReady) {
    val key = ready.filterKey ?: return
    EditorPanelCallbacks(this).onPackageUpdated(
        null,
        EffectPackageUI(
            key, "", true, ready.cubeName, key,
            type = EffectType.KR_EFFECT, packageType = EffectResourceType.Filter, categoryId = EffectPackageGroups.LUT_GROUP_ID,
        ),
    )
}
