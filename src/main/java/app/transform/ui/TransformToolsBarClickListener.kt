/*
 * Click handler for one tools-bar slot. The index given at construction picks which function is
 * reported to the bar's listener, along with the clicked view.
 */
package app.transform.ui

import ai.cyvevia.video.editor.transform.TransformToolsBar
import ai.cyvevia.video.editor.transform.TransformToolsBar.Functions
import android.view.View

class TransformToolsBarClickListener constructor(
    private val toolsBar: TransformToolsBar, private val functionIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (functionIndex) {
            // The view is dereferenced only when a listener exists; then a null view throws.
            0 -> toolsBar.listener?.onFunctionClick(Functions.Blur, v!!)
            1 -> toolsBar.listener?.onFunctionClick(Functions.KeyFrame, v!!)
            2 -> toolsBar.listener?.onFunctionClick(Functions.Curve, v!!)
            else -> toolsBar.listener?.onFunctionClick(Functions.Undo, v!!)
        }
    }
}
