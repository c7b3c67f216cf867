/*
 * Forwards each list of material groups from the given flow downstream, minus groups whose package
 * list is empty.
 */
package us.renbenix.cyvevia.repository.material

import app.model.MaterialPackageGroups
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<MaterialPackageGroups>>.audioMaterialsTransform(flow: Flow<List<MaterialPackageGroups>>) = flow.collect(
    FilteredMaterialCollector(this)
)
