/*
 * Loads cloud projects page by page from the project API, using a scroll id as the page key, and
 * maps each returned element into a CloudProjectInfo. Paging runs forward only. The first load
 * uses a null key, and each page's next key is the scroll id from the response. Paging stops when
 * a page is empty or the id is blank, and any exception during loading becomes LoadResult.Error.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.state.UnifiedCloudResourceModel
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.ApiHolder
import project.CloudProjectInfo

/**
 * PagingSource for cloud projects using ScrollId pagination
 */
class CloudProjectsPagingSource(
) : PagingSource<String, CloudProjectInfo>() {

    override fun getRefreshKey(state: PagingState<String, CloudProjectInfo>): String? {
        // 对于ScrollId分页，刷新时从头开始，所以返回null
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CloudProjectInfo> {
        return try {
            // 如果key为null，从头开始加载；否则使用key作为scrollId
            val response = ApiHolder.projectApi.getCloudProjectList(
                true,
                null,
                params.key,
                null,
                params.loadSize
            )

            val projects = response.projects.orEmpty().map { element ->
                val share = element.share
                // An empty share name falls back to the element's name. A missing share or a null
                // share name gives "", and any other share name is used as is.
                val name =
                    if (share?.name?.isEmpty() == true) element.name else share?.name ?: ""
                // createdAt is multiplied by 1000, and a missing value gives 0. A frame size of
                // "1920x1080" yields 1920 and 1080, while a value without "x" yields 0 for both.
                // fileSize sums every resource's size, counting a null size as 0.
                CloudProjectInfo(
                    id = element.id,
                    name = name,
                    author = element.author,
                    authorId = element.userID ?: "",
                    createdTime = (element.createdAt ?: 0L) * 1000,
                    duration = element.duration.toLong(),
                    juiceAmount = share?.juiceAmount ?: 0,
                    description = share?.comment ?: "",
                    cover = element.cover,
                    fileSize = element.resource?.sumOf { (it.size ?: 0).toLong() } ?: 0L,
                    frameWidth = element.frameSize?.substringBefore("x", "")?.toIntOrNull() ?: 0,
                    frameHeight = element.frameSize?.substringAfter("x", "")?.toIntOrNull() ?: 0,
                    shortUrl = element.shortLink?.appLink ?: "",
                    resource = element.resource?.mapNotNull { res ->
                        if (res.etag.isNullOrEmpty() || res.type.isNullOrEmpty() || res.size == null) {
                            // Resources lacking an etag, a type or a size are dropped. A resource
                            // with a size but no etag therefore still counts toward fileSize but
                            // does not appear in this list.
                            null
                        } else {
                            UnifiedCloudResourceModel(
                                eTag = res.etag!!,
                                type = res.type!!,
                                size = res.size!!.toLong()
                            )
                        }
                    } ?: emptyList(),
                )
            }

            val nextKey = response.scrollID.let { scrollId ->
                if (projects.isEmpty() || scrollId.isNullOrBlank()) null
                else scrollId
            }

            LoadResult.Page(
                data = projects,
                prevKey = null, // 不支持向前加载
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any failure, including a failed API call or a mapping error, is returned as an error
            // page rather than thrown.
            LoadResult.Error(e)
        }
    }
}
