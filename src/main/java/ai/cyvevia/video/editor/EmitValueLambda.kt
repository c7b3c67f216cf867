/*
 * Forwards the zoom value to trackZoomFlow through emit, which may suspend the caller.
 */
package ai.cyvevia.video.editor

suspend fun EmitValueLambda(receiver: EditorViewModel, args: Int) {
    receiver.trackZoomFlow.emit(args)
}
