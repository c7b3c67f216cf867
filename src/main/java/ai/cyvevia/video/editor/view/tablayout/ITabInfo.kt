/*
 * One tab's data: a key, its displayed title and whether it is selected.
 */
package ai.cyvevia.video.editor.view.tablayout

interface ITabInfo {
    val key: String
    val title: String
    val isSelected: Boolean
}
