package ai.cyvevia.video.home

import ai.cyvevia.video.editor.preset.ResumeResultListener
import kotlin.coroutines.Continuation

/** The login page's result listener under the name the upload chain uses: [ResumeResultListener]. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun TemplateResultCallback(continuation: Continuation<Boolean>, type: Int) = ResumeResultListener(continuation as Continuation<Any?>, type)
