package util

/** [value] kept within [min]..[max]: below [min] gives [min], above [max] gives [max] (PanelStateLambda's scroll). */
fun clamp(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value
