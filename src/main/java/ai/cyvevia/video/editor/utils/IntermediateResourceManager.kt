package ai.cyvevia.video.editor.utils

class IntermediateResourceManager {

    interface ResourceCollector {
        /**
         * Receives the Timing that triggered cleanup, the root directory path and a
         * caller-supplied errors list.
         */
        fun collectResources(
            timing: Timing,
            rootDirPath: String,
            errors: ArrayList<Throwable>
        ): List<Throwable>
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
