package app.preview

/** A level of the composition navigator that was tapped: its level and its composition's id (PrerenderStateCollector). */
data class CompositionOuterLayerForm(val level: Int, val id: String)
