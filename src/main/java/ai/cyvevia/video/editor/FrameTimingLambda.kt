package ai.cyvevia.video.editor

internal suspend fun FrameTimingLambda(this_: EditorViewModel, timeUs: Int) {
      val start = EditorViewModel.frameToTime(timeUs, this_.fps2)
      val controller = this_.unityAeController
      // Locking the controller makes the capacity check and the queue change one step.
      synchronized(controller) {
          if (controller.pendingRenderTimes.remainingCapacity() > 0) {
              // With room in the queue, only frames the engine rendered are queued.
              if (controller.unityAeEngine.renderFrame(start)) {
                  controller.pendingRenderTimes.offer(start)
              }
          } else {
              // Queue is full: drop the oldest entry and queue the new time without rendering.
              controller.pendingRenderTimes.poll()
              controller.pendingRenderTimes.offer(start)
          }
      }
}
