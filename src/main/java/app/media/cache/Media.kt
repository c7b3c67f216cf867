/*
 * Groups a media uri and type with its original resource, effective resources and version.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType

data class Media(
    val uri: String,
    val type: LocalMediaDatasourceType,
    val original: MediaResource,
    val effective: List<Resource>,
    val version: Int,
)
