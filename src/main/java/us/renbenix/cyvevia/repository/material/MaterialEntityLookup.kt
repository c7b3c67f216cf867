package us.renbenix.cyvevia.repository.material

import converter.AudioPathResolver

internal class MaterialEntityLookup(
  private val repository: OfflineFirstMaterialLibRepository,
  private val name: String,
) {
  /**
   * Null when no stored material has this name; otherwise the AudioPathResolver.toModel result.
   */
  suspend operator fun invoke() =
    repository.materialResDao
      .getDynamicMaterialByName(name)
      ?.let { AudioPathResolver.toModel(it) }
}
