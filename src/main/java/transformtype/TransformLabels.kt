package transformtype

import ai.cyvevia.video.editor.TransformUiType

/**
 * The tag under which the transform panel of this type is added to TransformFunctionView and
 * looked up again (one panel per type).
 */
fun TransformUiType.toLabel(): String = name
