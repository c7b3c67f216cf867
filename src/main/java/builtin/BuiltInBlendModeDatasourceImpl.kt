/*
 * Reads a bundled JSON asset on the given dispatcher and parses it with Moshi into a list of
 * LocalBlendModel, falling back to an empty list when parsing yields null.
 */
package builtin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtindatasource.BuiltInBlendModeDatasource
import us.cyvevia.video.model.LocalBlendModel

class BuiltInBlendModeDatasourceImpl(
    private val dispatcher: CoroutineDispatcher,
    private val assets: BLAssetManager,
) : BuiltInBlendModeDatasource {
    override suspend fun loadBlendModes(): List<LocalBlendModel> = withContext(dispatcher) {
        val inMemoryData = assets.open2("res/BlendMockData.json")
            .bufferedReader()
            .use { it.readText() }
        val moshi = Moshi.Builder().build()
        // The element type has to be built at runtime because List's type argument is erased, and
        // Moshi needs it to create the list adapter.
        val modelType = Types.newParameterizedType(List::class.java, LocalBlendModel::class.java)
        val jsonAdapter: JsonAdapter<List<LocalBlendModel>> = moshi.adapter(modelType)
        jsonAdapter.fromJson(inMemoryData)
            ?: emptyList()
    }
}
