/*
 * Keeps only the groups that have packages from every received list and emits the result
 * downstream, so empty results still reach it.
 */
package us.renbenix.cyvevia.repository.material

import app.model.MaterialPackageGroups
import kotlinx.coroutines.flow.FlowCollector

class FilteredMaterialCollector(private val downstream:FlowCollector<List<MaterialPackageGroups>>): FlowCollector<List<MaterialPackageGroups>> {
    override suspend fun emit(value: List<MaterialPackageGroups>) {
        val filteredList = value.filter { it.packages.isNotEmpty() }
        downstream.emit(filteredList)
    }
}
