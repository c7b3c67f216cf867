package ai.cyvevia.video.editor.utils

import app.timeline2.Layer2

class IntermediateResourceManager {

    interface ResourceCollector {
        /**
         * Receives the Timing that triggered cleanup, the project id and the project's layers
         * (flattened), and returns the cleanup actions to run for that timing.
         */
        fun collectResources(
            timing: Timing,
            projectId: String,
            projectContent: ArrayList<Layer2>
        ): List<suspend () -> Unit>
    }

    enum class Timing {
        /**
         * When exiting the project
         */
        PROJECT_EXIT,

        /**
         * When user explicitly deletes the project
         */
        PROJECT_DELETED
    }
}
