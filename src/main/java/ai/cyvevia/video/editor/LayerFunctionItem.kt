/*
 * Pairs a LayerFunctionType with a list of flags of any element type.
 */
package ai.cyvevia.video.editor

data class LayerFunctionItem(val flags: ArrayList<*>, val function: LayerFunctionType)
