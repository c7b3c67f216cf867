package us.cyvevia.video.builtindatasource

import us.cyvevia.video.model.LocalBlendModel

interface BuiltInBlendModeDatasource {
    /** Reads the built-in blend modes (assets res/BlendMockData.json in the implementation). */
    suspend fun loadBlendModes(): List<LocalBlendModel>
}
