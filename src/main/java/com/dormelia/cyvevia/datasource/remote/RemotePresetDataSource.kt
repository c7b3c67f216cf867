/*
 * Remote preset fetches: a paged list wrapped in Result, and an untyped detail.
 */
package com.dormelia.cyvevia.datasource.remote

interface RemotePresetDataSource {
    suspend fun fetchPresetPage(
        id: String,
        page: String,
        pageSize: Int
    ): Result<Any?>

    suspend fun fetchPresetDetail(
        id: String
    ): Any?
}
