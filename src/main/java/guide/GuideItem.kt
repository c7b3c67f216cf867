/*
 * Value holding a guide entry's title, two subtitles (the second optional) and a video Uri.
 */
package guide

import android.net.Uri

data class GuideItem(
    val title: String,
    val subTitle1: String,
    val subTitle2: String?,
    val videoPath: Uri,
)
