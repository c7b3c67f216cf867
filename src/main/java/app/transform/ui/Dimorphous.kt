package app.transform.ui

/**
 * 两个 Any 对象
 */
data class Dimorphous(val normal: Any?, val selected: Any?)
