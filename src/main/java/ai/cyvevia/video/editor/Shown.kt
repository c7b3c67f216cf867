/*
 * EditorBase variant holding a CreatePresetInfo, with value equality on it.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo

data class Shown(
    val info: CreatePresetInfo,
) : EditorBase()
