/*
 * Finds the stored material by name, joins its default name and extension through
 * ActivityUtils.concat, and returns the matching material directory; null when no record exists.
 */
package us.renbenix.cyvevia.repository.material

import com.huawei.hms.activity.ActivityUtils

internal class MaterialPathLookup(
  private val repository: OfflineFirstMaterialLibRepository,
  private val name: String,
) {
  suspend operator fun invoke(): String? {
    return repository.materialResDao
      .getDynamicMaterialByName(name)
      ?.let { ActivityUtils.concat(it.defaultName, it.resInfo.resFileExtension) }
      ?.let { repository.fileResource.getMaterialDir(it) }
  }
}
