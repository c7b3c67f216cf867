package app.audio.points

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief

/** Manages loading, caching and slicing of audio points data */
class AudioPointsManager(
    val mediaExplorer: MediaExplorer
) {
    /** Cache of loaded audio points, keyed by media id, start time and duration */
    val pointsCache = ConcurrentHashMap<AudioPointsCacheKey, List<Float>>()

    /** Scope for manager operations */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    
    /** Slice rms points based on start time and duration */
    internal suspend fun sliceRms(
        mediaId: String, 
        points: ArrayList<Float>?, 
        startTime: Float, 
        duration: Float
    ): List<Float>? {
        if (points == null) return null
        
        // Only an AudioBrief carries a duration; any other result gives null.
        val result = mediaExplorer.getMediaBrief(mediaId)
        val totalDuration = when(result) {
            is MediaBrief.AudioBrief -> result.duration
            else -> return null
        }
        
        // A start at or past the end of the media gives null instead of an empty slice.
        if (startTime >= totalDuration) return null
        
        // Times map to indices by ratio: with 100 points, total 10, start 2 and duration 3, start
        // = 20 and end = 30 + 20 = 50.
        val start = (startTime / totalDuration * points.size).toInt()
        val end = (duration / totalDuration * points.size).toInt() + start
        
        // The end bound is clamped to size, so a range reaching the end keeps the last point. subList
        // returns a view backed by points.
        val list = points.subList(
            start,
            if (end >= points.size) points.size else end
        )
        
        return list
    }

    /** The rms points of [mediaId] from [startTime] for [duration] seconds: read, sliced and cached (collectPoints). */
    suspend fun loadPoints(startTime: Float, duration: Float, mediaId: String): List<Float> =
        kotlinx.coroutines.coroutineScope { collectPoints(this@AudioPointsManager, mediaId, startTime, duration) }

}
