/*
 * Wraps a PackageInfoMaterial list, whose elements may be null, in an empty BaseItem.
 */
package app.material

import app.base.BaseItem

class PackageList(
    val packages: List<PackageInfoMaterial?>
) : BaseItem(
    id = "",
    categoryId = "",
    name = "",
    cover = "",
    isVip = false
)
