/*
 * Shared shape of imported cloud content: a volume, properties, an optional remote resource id and
 * a path.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

sealed interface CloudContentBean {
    val volume: Float
    val properties: List<CloudPropertyBean>
    val remoteResourceId: String?
    val path: String
}
