/*
 * Ties the base transform panel to the anchor module with no changes.
 */
package ai.cyvevia.video.editor.transform.panel

import ai.cyvevia.video.editor.TransformUiType
import android.content.Context

class AnchorPanel(context: Context) : TransformModuleBasePanel(context, TransformUiType.ANCHOR)
