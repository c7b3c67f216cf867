/*
 * Marker type for the layer detail editing panels; it declares no members.
 */
package ai.cyvevia.video.editor.view.layerediting

interface LayerDetailedEditingInterface
