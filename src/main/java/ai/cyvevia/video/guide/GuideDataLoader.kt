package ai.cyvevia.video.guide

import ai.cyvevia.video.R
import android.content.ContentResolver
import android.content.Context
import android.net.Uri

/**
 * The pages of the first-run guide: the guide videos in raw (p1 to p4), and per page a title and
 * two subtitles from the guide string arrays, all in page order.
 */
object GuideDataLoader {

    private val videos = intArrayOf(R.raw.p1, R.raw.p2, R.raw.p3, R.raw.p4)

    /** android.resource urls of the guide videos, which the video view plays. */
    fun loadGuideImageUris(context: Context): ArrayList<Uri> =
        videos.mapTo(ArrayList()) { id ->
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.packageName)
                .appendPath(context.resources.getResourceTypeName(id))
                .appendPath(context.resources.getResourceEntryName(id))
                .build()
        }

    fun loadGuideTitles(context: Context): ArrayList<String> =
        context.resources.getStringArray(R.array.guide_titles).toCollection(ArrayList())

    /** For each page its two subtitles; a page without a second subtitle has null there. */
    fun loadGuideSubTitles(context: Context): ArrayList<ArrayList<String?>> {
        val first = context.resources.getStringArray(R.array.guide_subtitles_first)
        val second = context.resources.getStringArray(R.array.guide_subtitles_second)
        return first.indices.mapTo(ArrayList()) { i -> arrayListOf<String?>(first[i], second.getOrNull(i)) }
    }
}
