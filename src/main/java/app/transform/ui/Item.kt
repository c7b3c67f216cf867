package app.transform.ui

/**
 * @Desc: 这里的title\icon\tint分别对应未选中、选中两个状态
 */
data class Item(
    val title: Dimorphous<String>,
    val icon: Dimorphous<Int>,
    val tint: Dimorphous<Int>,
    val type: String)
