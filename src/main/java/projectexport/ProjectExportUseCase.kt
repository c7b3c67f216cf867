package projectexport

import app.project.TextLayerCreator

/**
 * SwitchingProvider id 79, built around the text layer creator. No caller in the tree reads a
 * member of it yet.
 */
class ProjectExportUseCase(
    val textLayerCreator: TextLayerCreator,
) {
    /** The empty object creation under the name ApplyEffectLambda reads it by. */
    val createEffect: TextLayerCreator get() = textLayerCreator
}
