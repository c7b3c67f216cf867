/*
 * Identifies one slice of a media item's rms points by media id, start time and duration. Equality
 * and hashing use all three fields, so two separate key objects with the same values find the same
 * cache entry.
 */
package app.audio.points

/** Composite cache key for audio points (mediaId + startTime + duration) */
class AudioPointsCacheKey(
    val startTime: Float, val duration: Float, val mediaId: String
) {
    
    override fun toString(): String {
        return "AudioPointsCacheKey(mediaId=$mediaId, startTime=$startTime, duration=$duration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioPointsCacheKey) return false
        // Float.compareTo treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which
        // matches Float.hashCode, so equal keys always hash equally.
        return mediaId == other.mediaId && startTime.compareTo(other.startTime) == 0 && duration.compareTo(other.duration) == 0
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
