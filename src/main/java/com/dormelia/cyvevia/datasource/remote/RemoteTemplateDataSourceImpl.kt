/*
 * Fetches a cloud project's files through the downloader and the project API, and returns either
 * their local paths in a RemoteTemplate or a Result holding a short error-code message.
 * fetchTemplateDetail downloads a single file. fetchTemplateList gets the project's resource URLs
 * and downloads the "meta" entry, then loads the project detail and rejects unsupported types. It
 * then downloads the cover and caches the UGC info and the resource list as JSON through
 * saveToCache. saveToCache writes into the cache subdirectory named by downloader.resourcePath.
 */
package com.dormelia.cyvevia.datasource.remote

import ai.video.cyvevia.api.project.data.GetProjectDetailRequestData
import ai.video.cyvevia.api.project.data.UgcSourceInfoItem

import android.content.Context

import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.dormelia.cyvevia.datasource.remote.downloader.ResourceNotFoundException
import com.squareup.moshi.Moshi

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

import network.ApiHolder

import remote.template.RemoteTemplate

import retrofit2.HttpException

/**
 * context supplies the cache directory used by saveToCache, and downloader performs every download
 * and names the shared cache subdirectory.
 */
class RemoteTemplateDataSourceImpl(
    val context: Context,
    val downloader: RemoteDownloader
) : RemoteTemplateDataSource {

    /**
     * Takes the first emission of the download flow. A null flow becomes NETWORK_ERROR, and a
     * Result from the flow is returned as is, so its own failure passes through unchanged.
     */
    override suspend fun fetchTemplateDetail(url: String, name: String): Result<String> {
        return try {
            downloader.downloadResource(
                url = url,
                filename = name
            )?.first() ?: Result.failure(Exception("NETWORK_ERROR"))
        } catch (e: IOException) {
            Result.failure(Exception("NETWORK_ERROR"))
        } catch (e: HttpException) {
            // An HTTP status becomes PARAM_ERROR only when it equals
            // FailedReason.PARAM_ERROR.code, and any other status becomes SERVER_ERROR.
            when (e.code()) {
                FailedReason.PARAM_ERROR.code -> {
                    Result.failure(Exception("PARAM_ERROR"))
                }
                else -> {
                    Result.failure(Exception("SERVER_ERROR"))
                }
            }
        } catch (e: CancellationException) {
            // This branch sits before the catch-all Exception branch, which would otherwise turn
            // coroutine cancellation into UNKNOWN_ERROR and stop it from reaching the caller.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("UNKNOWN_ERROR"))
        }
    }

    /**
     * Each stage returns early with a failure, so later requests run only after the meta file has
     * been downloaded.
     */
    override suspend fun fetchTemplateList(
        projectId: String,
        source: TemplateSource,
        isShared: Boolean
    ): Result<RemoteTemplate> {
        return try {
            val projectDetailResource = if (isShared) {
                ApiHolder.projectApi.getShareProjectDownloadUrl(
                    id = projectId
                )
            } else {
                ApiHolder.projectApi.getOwnProjectDownloadUrl(
                    id = projectId
                )
            }
            // Only the first entry typed "meta" is used. A response without one fails as
            // NETWORK_ERROR before any download starts.
            val projectDetailResourceUrls =
                projectDetailResource.firstOrNull { it.type == "meta" }

            if (projectDetailResourceUrls == null) {
                Result.failure(Exception("NETWORK_ERROR"))
            }
            else {
                // The file name joins type and etag, so type "meta" with etag "abc" gives
                // "meta_abc". A failed download Result is flattened to null by getOrNull.
                val localDetailFilePath =
                    downloader.downloadResource(
                        url = projectDetailResourceUrls.url ?: "",
                        filename = "${projectDetailResourceUrls.type}_${projectDetailResourceUrls.etag}"
                    )?.first()?.getOrNull()

                if (localDetailFilePath == null) {
                    Result.failure(Exception("NETWORK_ERROR"))
                } else {
                    val projectDetail =
                        if (isShared) {
                            ApiHolder.projectApi.getShareProjectDetails(
                                id = projectId,
                                getProjectDetailRequestData = GetProjectDetailRequestData(source = source.value)
                            )
                        } else {
                            // For the user's own projects, the detail comes from a list query
                            // filtered by this id. An empty or null list throws inside the try and
                            // ends as UNKNOWN_ERROR.
                            ApiHolder.projectApi.getCloudProjectList(
                                active = true,
                                ids = projectId,
                                scrollId = null,
                                own = true,
                                pageSize = 100
                            ).projects?.first()!!
                        }

                    when {
                        // Particle and preset projects are rejected after the meta download but
                        // before the cover download.
                        projectDetail.type == "particle" -> {
                            return Result.failure(Exception("PARTICLE_UNSUPPORTED"))
                        }
                        projectDetail.type == "preset" -> {
                            return Result.failure(Exception("PRESET_UNSUPPORTED"))
                        }
                    }

                    // A null cover yields "Get detail failed!". That is not a
                    // ResourceNotFoundException, so it ends as NETWORK_ERROR at the null check
                    // below.
                    val coverImageResult = projectDetail.cover?.let { url ->
                        downloader.downloadResource(
                            url = url,
                            filename = "${projectDetail.id}_cover"
                        )?.first()
                            ?: Result.failure(Exception("NETWORK_ERROR"))
                    } ?: Result.failure(Exception("Get detail failed!"))

                    // Only a missing cover resource gets its own code. Every other failure falls
                    // through to the null check that follows.
                    when (val exception = coverImageResult.exceptionOrNull()) {
                        is ResourceNotFoundException -> {
                            return Result.failure(Exception("RESOURCE_NOT_FOUND"))
                        }
                    }

                    val coverImageFilePath =
                        coverImageResult.getOrNull() ?: return Result.failure(Exception("NETWORK_ERROR"))

                    // UGC info is requested only when the project has a type, and only the first
                    // item is kept. A missing item leaves both ugcInfo and its cache path null.
                    val ugcInfo = projectDetail.type?.let {
                        ApiHolder.projectApi.getUgcSourceInfo(
                            sourceType = it,
                            sourceIds = projectId
                        ).items.firstOrNull()
                    }

                    val ugcInfoFilePath = ugcInfo?.let {
                        Moshi.Builder().build().adapter(UgcSourceInfoItem::class.java).toJson(it).let {
                            saveToCache(it, "ugc_$projectId")
                        }
                    }

                    // The whole resource list, including the meta entry, is serialized with a
                    // Collection adapter and cached as resources_<projectId>.
                    val resourcesFilePath =
                        Moshi.Builder().build().adapter(Collection::class.java).toJson(
                            projectDetailResource
                        ).let {
                            saveToCache(it, "resources_$projectId")
                        }

                    // The name is the share name when it is non-empty. An empty share name, or a
                    // null share or share name, falls back to projectDetail.name, and to "" when
                    // that is also null. bytes adds up the resource sizes, counting null sizes as
                    // 0, so sizes 10, null and 5 give 15.
                    Result.success(
                        RemoteTemplate(
                            sourceId = projectId,
                            name = projectDetail.share?.name?.ifEmpty {
                                projectDetail.name
                            } ?: projectDetail.name ?: "",
                            userId = projectDetail.userID,
                            author = projectDetail.author ?: "",
                            bytes = projectDetail.resource?.sumOf { it.size ?: 0 } ?: 0,
                            descVideoUrl = ugcInfo?.video?.url,
                            juiceAmount = projectDetail.share?.juiceAmount ?: 0,
                            metaFilePath = localDetailFilePath,
                            coverFilePath = coverImageFilePath,
                            resourceFilePath = resourcesFilePath,
                            ugcInfoFilePath = ugcInfoFilePath
                        )
                    )
                }
            }
        } catch (e: IOException) {
            Result.failure(Exception("NETWORK_ERROR"))
        } catch (e: HttpException) {
            // A status equal to FailedReason.REQUEST_CLOUD_PROJECT_NOT_FOUND.code is also mapped
            // here, to CLOUD_PROJECT_NOT_FOUND.
            when (e.code()) {
                FailedReason.REQUEST_CLOUD_PROJECT_NOT_FOUND.code -> {
                    Result.failure(Exception("CLOUD_PROJECT_NOT_FOUND"))
                }
                FailedReason.PARAM_ERROR.code -> {
                    Result.failure(Exception("PARAM_ERROR"))
                }
                else -> {
                    Result.failure(Exception("SERVER_ERROR"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("UNKNOWN_ERROR"))
        }
    }

    /**
     * Writes content as UTF-8 bytes to cacheDir/<downloader.resourcePath>/<fileName>, creating the
     * directory if needed, replacing any existing file, and returns the file's path.
     */
    fun saveToCache(content: String, fileName: String) =
        File(context.cacheDir, downloader.resourcePath).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }.let {
            File(it, fileName).let { file ->
                FileOutputStream(file).use { stream ->
                    stream.write(content.toByteArray())
                }
                file.path
            }
        }
}
