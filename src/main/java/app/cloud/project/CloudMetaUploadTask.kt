/*
 * Rewrites a project meta JSON under a new project id and a fresh META eTag, saves it to the meta
 * file from resourceHolder's folder provider, and returns the reparsed bean with its META entries
 * pointing at that file.
 */
package app.cloud.project

import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.qiniu.android.utils.Etag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File

/**
 * 用新的项目 id 与 eTag 重写云端 project 文件(role:meta)，并返回更新后的 [CloudProjectBean]。
 */
internal class CloudMetaUploadTask(
    private val projectFile: File,
    private val replacementId: String,
    private val resourceHolder: ResourceFolderMetaStore,
) {
    /**
     * Throws if scope is cancelled, and returns null when the JSON fails to parse, has no META
     * entry or META eTag, or fails to parse again after rewriting.
     */
    suspend fun upload(scope: CoroutineScope): CloudProjectBean? = scope.ensureActive().run {
        val content = projectFile.readText(Charsets.UTF_8)
        val bean = MoshiHolder.adapter.fromJson(content)
        bean?.run {
            // A plain text replace changes every occurrence of the old id anywhere in the JSON,
            // not only the id field.
            val newContent = content.replace(id, replacementId)
            extraInfo?.cloudResources?.firstOrNull {
                it.type == CloudResourceType.META.description
            }?.eTag?.run {
                val uploadManager = UploadUtils.uploadManager
                // The hash covers the id-swapped text as it stands before the old eTag inside it
                // is replaced.
                val expectedEtag = Etag.data(newContent.toByteArray(Charsets.UTF_8))
                val replaced = newContent.replace(this, expectedEtag)
                val rewrittenFile = ProjectMetaFiles.metaFile(resourceHolder.resourceFolderProvider)
                ProjectMetaFiles.writeText(rewrittenFile, replaced)
                // This return leaves upload itself, so the null below is reached only when no META
                // eTag was found.
                return MoshiHolder.adapter.fromJson(replaced)?.run {
                    copy(extraInfo = extraInfo?.let { info ->
                        info.copy(cloudResources = info.cloudResources?.map {
                            // Every META entry gets the new path, while other entries are kept
                            // unchanged.
                            if (it.type == CloudResourceType.META.description) {
                                // 替换meta参数
                                it.copy(localFile = rewrittenFile.absolutePath)
                            } else {
                                it
                            }
                        })
                    })
                }
            }
            null
        }
    }
}
