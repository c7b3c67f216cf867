package app.replace

/**
 * What a resource picker was opened for: 0 video or photo, 1 photo, 2 video, 6 model, 7 audio,
 * 9 custom filter.
 */
data class PickerRequest(val type: Int)
