/*
 * Audio stream fields that MediaInfo.toString prints; the title through genre tags are nullable,
 * and toString prints no line for a null or empty tag.
 */
package app.media.info

data class AudioMedia(
        val codecTagString: String,
        val codecName: String,
        val codecLongName: String,
        val codecType: String,
        val startPts: Int,
        val startTime: Float,
        val durationTs: Float,
        val duration: Float,
        val sampleRate: Int,
        val channels: Int,
        val sampleFmt: String,
        val channelLayout: String,
        val title: String?,
        val artist: String?,
        val album: String?,
        val albumArtist: String?,
        val composer: String?,
        val genre: String?,
)
