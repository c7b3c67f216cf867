package app.keyframe2

class BlendModeNameResolver(
    private val propertyResolver: BlendModeValueResolver,
    private val blendModeLoader: CurveSelectionResolver,
) {

    /**
     * A null or unknown layer falls back to category 0 before curves load.
     */
    suspend fun resolveBlendMode(selectedLayerId: String?): Any {

        val selectedBlendMode = propertyResolver.queryBlendModeValue(selectedLayerId)
        return blendModeLoader.loadSelectedCurve(selectedBlendMode)
    }

}
