package app.transform.ui

/**
 * 两个同类型对象：未选中、选中
 */
data class Dimorphous<T>(val normal: T, val selected: T)
