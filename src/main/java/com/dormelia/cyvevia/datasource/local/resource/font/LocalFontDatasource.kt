/*
 * Font access: path lookup and a suspending load, either may return null.
 */
package com.dormelia.cyvevia.datasource.local.resource.font

interface LocalFontDatasource {
    fun getFontPath(path: String): String?

    /**
     * 加载字体库
     */
    suspend fun loadFont(fontName: String, auth: String): String?
}
