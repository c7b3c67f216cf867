package updatemode

import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode

/**
 * A slider stopped: one value edit ended, unlike the PROCESS and END states of a continuous drag.
 */
object SingleUpdateMode : TransformUpdateMode
