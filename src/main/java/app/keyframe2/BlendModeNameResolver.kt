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

    /** The mode list of a category, for the blend panel's tabs (TrackModeLambda reads it as exportRepository.resolver). */
    val curveSelectionResolver: CurveSelectionResolver get() = blendModeLoader

    /** Loads the built-in blend modes the first time the blend panel opens. */
    suspend fun loadBlendModes(): Boolean = propertyResolver.loadBlendModes()
}
