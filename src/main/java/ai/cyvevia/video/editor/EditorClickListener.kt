package ai.cyvevia.video.editor

import android.view.View

/**
 * A tap on one of the editor's panel masks ([kind] 3 the colour selector's, 4 the export panel's,
 * 5 the camera list's, 6 the camera transform panel's): it closes the panel on top as the back
 * key does.
 */
class EditorClickListener(private val fragment: EditorFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.consumeBackPress()
    }
}
