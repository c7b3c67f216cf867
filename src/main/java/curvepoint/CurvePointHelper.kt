package curvepoint

/**
 * The curve-point helper that the activity graph makes with a kind and hands to the transform
 * services (L, kind 2), the editor view state (kind 2) and the layer info processor (kind 26). Its
 * holders keep it; nothing calls into it yet.
 */
class CurvePointHelper(val kind: Int)
