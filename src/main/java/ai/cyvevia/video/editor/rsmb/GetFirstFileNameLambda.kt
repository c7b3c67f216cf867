/*
 * Returns the first entry the view model lists for filePath, or an empty string when that list is
 * null or empty.
 */
package ai.cyvevia.video.editor.rsmb

import java.io.File

class GetFirstFileNameLambda(private val fragment: ReelSmartMotionBlurFragment, private val filePath: String)  {

    suspend operator fun invoke() = with(fragment) {
        rsmbViewModel.loadMediaList(File(filePath))?.firstOrNull() ?: ""
    }

}
