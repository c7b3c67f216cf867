package L0

import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

/**
 * Holds a [DynamicMaterialRepository].
 *
 * @property repository The held repository.
 */
class DynamicMaterialProvider(
    val repository: DynamicMaterialRepository
)
