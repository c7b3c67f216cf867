/*
 * Holds the UI preset items of one category, whose id may be null.
 */
package app.editor.timeline

class PresetItemList(val categoryId: String?, val items: List<PresetItemUIData>)
