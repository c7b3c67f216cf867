/*
 * An immutable value pairing a layer length edit type with a nullable extend flag.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType

data class LayerOperation(val type: LayerLengthEditType, val enableExtend: Boolean?)
