/*
 * A tab that holds a preset id, with its name wrapped in a PathAction.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.PathAction

class PresetIdItem(val presetId: String, name: String) : PresetTab(PathAction(name, 1))
