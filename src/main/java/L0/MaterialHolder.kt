/*
 * Holds a dynamic material repository as a public property.
 */
package L0

import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

class MaterialHolder(
    val dynamicMaterialRepository: DynamicMaterialRepository,
) {
}
