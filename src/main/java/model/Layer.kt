package model

/** A timeline layer under the name the preset chain (PresetCreateLambda, LayerRenderLambda) gives it. */
typealias Layer = app.timeline2.Layer2
