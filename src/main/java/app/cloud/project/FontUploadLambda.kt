/*
 * Builds a cloud resource record for a local font file on the IO dispatcher. It hashes the file
 * with the upload etag and targets a cloud path named after the font plus the file's extension. It
 * then wraps these, with the local path and size, in a typeface-type CloudResourcesBean.
 */
package app.cloud.project

import ai.cyvevia.video.uploader.UploadUtils
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import app.io.FileUtils
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudResourcesBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.font.FontInfo

internal class FontUploadLambda(
    private val file: File,
    private val repository: FontInfo
) {

    suspend operator fun invoke(): CloudResourceItem = withContext(Dispatchers.IO) {
        val md5Hex = UploadUtils.computeEtag(file.path)
        val templateFile = File("/Documents/userData/userfonts", ("${repository.name}." + FileUtils.extensionOf(file)))
        val resourcesBean = CloudResourcesBean(
            md5Hex, templateFile.path,
            file.path,
            runCatching { file.length() }.getOrNull(),
            null,
            CloudResourceType.TYPEFACE.description
        )
        return@withContext CloudResourceItem(resourcesBean)
    }
}
