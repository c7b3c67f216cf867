/*
 * Plain holder for category fields; it has no equals override, so instances compare by identity.
 */
package app.data.entity

class CategoryEntity(val id: String,
                     val name: String,
                     val titleName: String,
                     val level:Int,
                     val parentId: String,
                     val flags:Short,
                     val order: Int)
