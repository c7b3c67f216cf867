package us.cyvevia.video.builtindatasource

interface BuiltInBlendModeDatasource {
    /**
     * This suspends and returns Unit, so loading has effects only and no result.
     */
    suspend fun loadBlendModes()
}
