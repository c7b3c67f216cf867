package material

/**
 * The step that restructures the dynamic material list (SwitchingProvider id 101, the fourth use
 * case of the material track's TrackLayerController). It needs nothing to be made, and nothing
 * outside the graph calls into it yet.
 */
class MaterialCache
