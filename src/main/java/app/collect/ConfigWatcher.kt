/*
 * Fetches configs from the API service, running the upstream work on the IO dispatcher, and logs
 * each response twice under the given tag, first at info level and then at debug.
 */
package app.collect

import android.util.Log
import app.network.api.ApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import us.renbenix.pgcollect.config.Config
import us.renbenix.pgcollect.config.NetworkResponse

/**
 * 配置监听: 监听网络回应的值
 */
suspend fun configWatcher(tag: String) {
    ApiHolder.service.getConfigs()
        .flowOn(Dispatchers.IO)
        .onEach {
            Log.i(tag, "$it")
        }.collect { response: NetworkResponse<Config> ->
            Log.d(tag, response.toString())
        }
}
