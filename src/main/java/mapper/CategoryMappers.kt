package mapper

import app.cyvevia.convert.MaterialGroupDto
import app.data.entity.CategoryEntity

/**
 * An ops category as the local category table stores it under the resource [type]: its title is the
 * table's title name, its priority the order, and its test flag (a number in text; none or another
 * text is 0) the flags column.
 */
fun MaterialGroupDto.toSnapshotModel(type: Int): CategoryEntity =
    CategoryEntity(id, name, title, type, parentId, isTest?.toShortOrNull() ?: 0, priority)
