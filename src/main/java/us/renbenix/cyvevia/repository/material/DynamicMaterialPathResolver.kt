/*
 * Looks up a dynamic material by name and downloads its resource URL. The download is installed
 * through the repository's file resource, which gives the resolved path that is returned. The
 * temporary download file is then deleted.
 */
package us.renbenix.cyvevia.repository.material

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import java.io.File

class DynamicMaterialPathResolver(
    private val  scope : CoroutineScope,
    private val materialRepository : OfflineFirstMaterialLibRepository,
    private val material : String
) {

    suspend fun resolve():String? {

        return materialRepository
            .materialResDao
            .getDynamicMaterialByName(material)?.let {
                val remotePath = it.resUrl
                val localPath = com.huawei.hms.activity.ActivityUtils.concat(it.defaultName,it.resInfo.resFileExtension)
                val downLoadFlow = materialRepository.imageDecoder.downloadResource(remotePath, localPath)
                // Only the first download result counts. A missing record, a null flow or a failed
                // result all yield null, and a cancelled scope throws before anything is
                // installed.
                downLoadFlow?.first()?.let { result ->
                    scope.ensureActive()
                    result.getOrNull()?.let {
                        downloadPath ->
                       val origin =  materialRepository.fileResource.resolveMaterialPath(material, downloadPath)
                        // The downloaded temporary file is no longer needed once installed
                        File(downloadPath).delete()
                        origin
                    }
                }
            }
    }

}
