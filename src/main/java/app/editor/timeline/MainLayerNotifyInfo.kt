/*
 * Pairs a main layer's applied effects with the track layer groups to notify.
 */
package app.editor.timeline

class MainLayerNotifyInfo(val mainLayerInfo: MainLayerEffects, val notifyTrackInfos : List<LayerGroup>)
