package worker

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate

/** The auth result dispatcher fragment that a kind-17 ComponentDelegate (built from a FragmentManager) holds. */
val ComponentDelegate.dispatcher: Any?
    get() = target
