package us.renbenix.cyvevia.repository.material

import converter.MaterialEntityMapper

internal class MaterialEntityLookup(
  private val repository: OfflineFirstMaterialLibRepository,
  private val name: String,
) {
  /**
   * Null when no stored material has this name; otherwise the MaterialEntityMapper.toModel result.
   */
  suspend operator fun invoke() =
    repository.materialResDao
      .getDynamicMaterialByName(name)
      ?.let { MaterialEntityMapper.toModel(it) }
}
