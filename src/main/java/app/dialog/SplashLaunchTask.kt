package app.dialog

object SplashLaunchTask {
    /**
     * The last step of AppInitTask, on the main thread: runs the launch that the consent callback
     * left in AppInitTask.onInitialized (it opens MainActivity and finishes the splash), once.
     */
    fun run() {
        AppInitTask.onInitialized?.let { launch ->
            AppInitTask.onInitialized = null
            launch()
        }
    }
}
