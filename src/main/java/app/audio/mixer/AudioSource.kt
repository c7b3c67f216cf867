package app.audio.mixer

/**
 * Holds audio source information
 *
 * @param startTime - Start time in the output video mix audio file
 * @param startTimeInFile - Start time in the audio file
 * @param duration - Duration of this audio file in the output video (if audio file is cropped, this value will be the duration of the cropped part)
 * @param volume - Volume of the audio source
 * @param fadeInTime - Fade in time of the audio source
 * @param fadeOutTime - Fade out time of the audio source
 */
data class AudioSource(
    val startTime: Float,
    val startTimeInFile: Float,
    val duration: Float,
    val volume: Float,
    val fadeInTime: Float,
    val fadeOutTime: Float,
    val path: String,
) {
    /**
     * Prints startTime as startTimeInOutput. All times are in seconds, and volume is on the 0–100
     * scale times the parent composition multiplier.
     */
    override fun toString(): String {
        return (
            "AudioSource(" +
                "startTimeInOutput=$startTime, " +
                "startTimeInFile=$startTimeInFile, " +
                "duration=$duration, " +
                "volume=$volume, " +
                "fadeInTime=$fadeInTime, " +
                "fadeOutTime=$fadeOutTime, " +
                "path=$path)"
        )
    }
}
