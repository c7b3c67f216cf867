/*
 * Writes a project meta JSON file and returns the project bean with a single META resource entry
 * describing that file. The entry's size and eTag both come from the JSON of the incoming bean,
 * before the entry is added.
 */
package app.cloud.project

import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.qiniu.android.utils.Etag

/**
 * 创建项目 meta 信息文件，并返回更新后的 [CloudProjectBean]。
 */
class CreateMetaResourceTask(
    private val provider: ProjectFileStore,
    private val projectBean: CloudProjectBean,
) {
    /**
     * 创建 CloudProjectBean 文件。
     */
    suspend fun create(): CloudProjectBean {
        val file = ProjectMetaFiles.metaFile(provider.folderProvider)
        val projectBeanJson = MoshiHolder.adapter.toJson(projectBean)
        val uploadManager = UploadUtils.uploadManager
        // size counts the JSON's UTF-8 bytes, and eTag hashes the same bytes; both come from
        // projectBean before the meta entry is added.
        val metaRoleBean = CloudResourcesBean(
            path = file.absolutePath,
            localFile = file.absolutePath,
            size = projectBeanJson.toByteArray(Charsets.UTF_8).size.toLong(),
            eTag = Etag.data(projectBeanJson.toByteArray(Charsets.UTF_8)),
            status = "Initialized",
            type = CloudResourceType.META.description
        )
        // A bean without extraInfo starts from an empty resource list.
        val extraInfoBean = projectBean.extraInfo ?: ExtraInfoBean(emptyList(), false)
        // The new META entry goes first and older META entries are dropped, so exactly one META
        // entry remains.
        val cloudResources = buildList {
            add(metaRoleBean)
            addAll(extraInfoBean.cloudResources?.filterNot { it.type == CloudResourceType.META.description }.orEmpty())
        }
        val newExtraInfo = extraInfoBean.copy(cloudResources = cloudResources)
        val tempProjectBean = projectBean.copy(extraInfo = newExtraInfo)
        // The file is written before de-duplication, so it may list resources that the returned
        // bean omits.
        ProjectMetaFiles.writeText(file, MoshiHolder.adapter.toJson(tempProjectBean))
        // distinctBy keeps the first entry per eTag: [meta(e0), A(e1), B(e1)] becomes [meta, A],
        // and entries with a null eTag collapse to one.
        return tempProjectBean.copy(extraInfo = newExtraInfo.copy(cloudResources = cloudResources.distinctBy {
            it.eTag
        }))
    }
}
