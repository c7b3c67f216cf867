/*
 * A tab for a UGC category whose preset id may be null.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.PathAction

class PresetUgcCategoryItem(val presetId: String?, name: String) : PresetTab(PathAction(name, 1))
