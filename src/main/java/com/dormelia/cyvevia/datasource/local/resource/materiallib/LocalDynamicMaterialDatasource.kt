/*
 * Resolves dynamic material paths; both calls may return null, so callers must check.
 */
package com.dormelia.cyvevia.datasource.local.resource.materiallib

interface LocalDynamicMaterialDatasource {

    fun getMaterialDir(parentPath: String): String?

    /**
     * 解析动态素材路径
     */
    fun resolveMaterialPath(materialDir: String,path: String?): String?
}
