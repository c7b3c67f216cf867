/*
 * Keeps one EditorHelper for the lifetime of this ViewModel, which survives configuration changes.
 */
package ai.cyvevia.video.album.ui

import androidx.lifecycle.ViewModel
import app.evnolia.EditorHelper

class GalleryViewModel : ViewModel()
{
    val editorHelper: EditorHelper = EditorHelper(15)
}
