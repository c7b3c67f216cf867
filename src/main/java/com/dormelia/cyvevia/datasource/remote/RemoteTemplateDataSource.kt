/*
 * Fetches remote templates: the list for a category, given a source and a verified flag, and one
 * template's detail as a String, both wrapped in Result.
 */
package com.dormelia.cyvevia.datasource.remote

import remote.template.RemoteTemplate

interface RemoteTemplateDataSource {
    /**
     * 获取当前分类下的所有模板,
     *
     */
    suspend fun fetchTemplateList(
        category: String,
        source: TemplateSource,
        verified: Boolean
    ): Result<RemoteTemplate>

    suspend fun fetchTemplateDetail(
        id: String,
        userId: String
    ): Result<String>
}
