/*
 * Decides whether a folder holds a complete set of resources for a media type by scanning its
 * files once, with each file's MIME type coming from MimeTypeDetector. A folder matches only when
 * some file is JSON and the type-specific files are present. The scan stops as soon as both
 * conditions hold.
 */
package app.media

import app.io.FileUtils
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import java.io.File

//        Detect whether the type of resources within a folder is correct
class MediaTypeMatcher(private val directory:File, private val datasource: LocalMediaDatasourceImpl, private val type:LocalMediaDatasourceType) {
    suspend fun matches():Boolean{
        // A path that is unreadable or not a directory gives null from listFiles and counts as no
        // match.
        val files = directory.listFiles()?:return false
        var jsonMatch = false
        var mediaMatch = false
        var aPcmMatch = false
        var aRmsMatch = false
        var aPcmRmsMatch = false
        var vMediaPattern = false
        var vCsvPattern = false
        val imagePattern = Regex("^image/.*\$")
        val videoPattern = Regex("^video/.*\$")
        for(f in files){
            val mimeType = MimeTypeDetector(f).detect()
            if(!jsonMatch && mimeType != null && mimeType.lowercase().equals("application/json",true)){
                jsonMatch = true
            }
            when(type){
                // Image needs one file whose detected type starts with image/, such as image/png.
                LocalMediaDatasourceType.Image -> {
                    if(!mediaMatch && mimeType != null && imagePattern.matches(mimeType.lowercase())){
                        mediaMatch = true
                    }
                }
                LocalMediaDatasourceType.Video -> {
                    if(!vMediaPattern && mimeType != null && videoPattern.matches(mimeType.lowercase())) vMediaPattern = true
                    // Video needs a video MIME type and a .csv file, which may come from different
                    // files; once both flags are set, mediaMatch stays true.
                    if(!vCsvPattern && FileUtils.getExtension(f).equals("csv", true)) {
                        vCsvPattern = true
                    }
                    if(vCsvPattern && vMediaPattern) {
                        mediaMatch = true
                    }
                }
                LocalMediaDatasourceType.Audio -> {
                    // Audio needs a .pcm and a .rms file, checked by extension rather than
                    // content, for example clip.pcm and clip.rms alongside index.json.
                    if(!aPcmMatch && FileUtils.getExtension(f).equals("pcm",true))aPcmMatch = true
                    if(!aPcmRmsMatch && FileUtils.getExtension(f).equals("pcm",true))aPcmRmsMatch = true
                    if(!aRmsMatch && FileUtils.getExtension(f).equals("rms",true))aRmsMatch = true
                    if(aPcmMatch && aPcmRmsMatch && aRmsMatch) mediaMatch = true
                }
            }
            // This is checked after each file, so if the first two files are index.json and a
            // matching image, the rest are never detected.
            if(jsonMatch && mediaMatch){
                return true
            }
        }

        return jsonMatch && mediaMatch
    }
}
