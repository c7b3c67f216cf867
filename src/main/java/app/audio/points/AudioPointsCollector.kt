/*
 * Loads a slice of rms points for one media item and caches it. The points file path comes from
 * the manager's media explorer. The file is read on the IO dispatcher as one float per line. The
 * points are then cut down by sliceRms, stored in the manager's pointsCache and read back from it.
 * A missing path or file yields an empty list.
 */
package app.audio.points

import java.io.BufferedReader
import java.io.FileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import log.AppLogger

/** Reads the rms points of a media item on the IO dispatcher, slices and caches them */
internal suspend fun CoroutineScope.collectPoints(
    manager: AudioPointsManager,
    mediaId: String,
    startTime: Float,
    duration: Float
): List<Float> {
    // The async block is awaited at once, so the caller suspends until the file is read; a null
    // result from any exit is turned into an empty list below.
    return async {
        withContext(Dispatchers.IO) {
            
            val key = AudioPointsCacheKey(startTime, duration, mediaId)

            
            // The description path is the path of the points file; null gives an empty
            // list.
            val pointsPath = manager.mediaExplorer.getDescriptionPath(mediaId)
            if (pointsPath == null) {
                return@withContext null
            }
            
            if (!com.huawei.hms.activity.ActivityUtils.fileExists(pointsPath)) {
                // A missing file is reported to crash reporting as a non-fatal exception, and the
                // caller still gets an empty list.
                AppLogger.getCrashlytics().recordException(Throwable("AudioPointsManager: rms file not exists"))
                return@withContext null
            }
            
            val points = ArrayList<Float>()
            val br = BufferedReader(FileReader(pointsPath))
            var text: String?
            while (br.readLine().also { text = it } != null) {
                // Each line must hold only a float, since toFloat throws NumberFormatException on
                // anything else, including a blank line.
                points.add(text!!.toFloat())
            }
            br.close()
            
            val slicedPoints = manager.sliceRms(mediaId, points, startTime, duration)
            // A null slice (no audio brief, or a start at or past the total duration) is cached as
            // an empty list under this key.
            manager.pointsCache[key] = slicedPoints ?: emptyList()
            
            return@withContext manager.pointsCache[key]
        }
    }.await() ?: emptyList()
}
