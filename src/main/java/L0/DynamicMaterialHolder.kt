/*
 * Wraps one DynamicMaterialRepository, exposed unchanged through a read-only property.
 */
package L0

import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository

class DynamicMaterialHolder(val repository: DynamicMaterialRepository)
