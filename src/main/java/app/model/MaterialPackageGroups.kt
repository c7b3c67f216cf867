/*
 * Bundles a titled list of material library entries under an id.
 */
package app.model

data class MaterialPackageGroups(
        val id: String,
        val title: String,
        val packages: List<MaterialLibPackage>
)
