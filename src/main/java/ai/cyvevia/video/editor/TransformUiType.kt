/*
 * Lists five kinds of transform. The empty companion object allows extension functions to be
 * declared on it.
 */
package ai.cyvevia.video.editor

enum class TransformUiType {
	POSITION, SCALE, ROTATION, SKEW, ANCHOR;

	companion object
}
