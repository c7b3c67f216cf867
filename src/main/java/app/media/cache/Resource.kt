/*
 * Pairs a file with its media type and id for import.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import java.io.File

data class Resource(
    val file: File,
    val type: LocalMediaDatasourceType,
    val mediaId: String
)
