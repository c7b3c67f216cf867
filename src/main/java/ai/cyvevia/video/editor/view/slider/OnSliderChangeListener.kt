package ai.cyvevia.video.editor.view.slider

interface OnSliderChangeListener {
    fun onSliderChanged(value: Int, isManuallySet: Boolean)
    /**
     * Suspending, so callers must invoke it from a coroutine. Returns the committed value.
     */
    suspend fun onSliderValueCommitted(operate: String, value: Int, direction: Int): Int
}
