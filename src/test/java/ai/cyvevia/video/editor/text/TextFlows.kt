package ai.cyvevia.video.editor.text

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import app.timeline2.TextContent
import com.renbenix.cyvevia.model.domain.LayerType

/** The function list's text entry adds a text layer; selected, its text panel opens. Gives the layer's guid. */
internal fun addTextLayer(editor: EditorFragment): String {
    val model = editor.editorViewModel
    tapFunction(editor, FunctionType.TEXT)
    idleUntil { rootLayers(editor).any { it.type == LayerType.TEXT } }
    val text = rootLayers(editor).first { it.type == LayerType.TEXT }
    model.selectLayer(text.guid)
    idleUntil { editor.presetHolder.viewOrNull() != null && editor.presetHolder.isShowing() }
    return text.guid
}

/** The text content of the layer [guid] of the composition being edited. */
internal fun textContent(editor: EditorFragment, guid: String): TextContent =
    rootLayers(editor).first { it.guid == guid }.content as TextContent
