/*
 * Merges two loaded lists into UI data, and the integer fixed at construction picks how. Each
 * branch casts both arguments to the lists it expects, so mismatched inputs throw
 * ClassCastException. Branch 0 flags preset items as new, and branch 1 joins two project lists and
 * sorts them. The remaining branches group materials under their categories and differ only in how
 * each material is converted.
 */
package ai.cyvevia.video.editor.preset

import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectType

import comparator.ListComparator
import entity.PresetCategory
import entity.PresetMaterial
import entity.PresetResource
import mapper.toUIData
import materialui.MaterialCategoryUIData
import materialui.MaterialUIData
import app.editor.timeline.PresetItemUIData
import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import projectui.ProjectUIData

internal class MediaLoader(private val receiverType: Int): suspend (Any?, Any?) -> Any {

    override suspend fun invoke(local: Any?, remote: Any?): Any {
        return when (receiverType) {
            0 -> {
                local as List<PresetItemUIData>
                remote as List<PresetResource>
                local.map {
                    // Matches each local item by itemId to the first remote resource with that id,
                    // and an item with no match is returned unchanged. For example, a resource
                    // with used = false gives a copy with isNew = true.
                    val resource = remote.firstOrNull { remote -> remote.id == it.itemId }
                    if (resource != null) {
                        it.copy(isNew = !resource.used)
                    } else {
                        it
                    }
                }
            }

            1 -> {
                local as List<Project>
                remote as List<Project>
                // Local projects come before remote ones before sorting, and duplicates are kept
                // because no ids are compared.
                val list = (local + remote).map {
                    // The project type follows the runtime class: NativeProject and
                    // TemplateProject get their own type, and any other Project becomes
                    // UNSUPPORTED.
                    ProjectUIData(
                        it.id,
                        it.name,
                        it.coverUrl,
                        it.createdAt,
                        it.path,
                        it.modifiedTime,
                        it.duration,
                        it.isExported,
                        when (it) {
                            is NativeProject -> ProjectType.NATIVE
                            is TemplateProject -> ProjectType.TEMPLATE
                            else -> ProjectType.UNSUPPORTED
                        }
                    )
                }
                list.sortedWith(ListComparator(22))
            }

            2 -> {
                local as List<PresetCategory>
                remote as List<PresetMaterial>
                // Output keeps the category order. A material whose categoryId matches no category
                // is dropped, and a category with no materials gets an empty list.
                local.map { category ->
                    MaterialCategoryUIData(category.id,
                        category.titleName,
                        remote.filter { it.categoryId == category.id }.map {
                            // A null remark becomes an empty string.
                            MaterialUIData(
                                it.id,
                                it.categoryId,
                                it.defaultName,
                                it.displayName,
                                it.resInfo.remark.orEmpty(),
                                it.resInfo.resFileExtension,
                                it.isVip
                            )
                        }
                    )
                }
            }
            else -> {
                local as List<PresetCategory>
                remote as List<PresetMaterial>
                local.map { category ->
                    MaterialCategoryUIData(category.id,
                        category.titleName,
                        remote.filter { it.categoryId == category.id }.map {
                            it.toUIData()
                        }
                    )
                }
            }
        }
    }
}
