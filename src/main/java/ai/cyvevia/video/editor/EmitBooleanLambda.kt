/*
 * Forwards the boolean to toggleEvents through emit, which may suspend the caller.
 */
package ai.cyvevia.video.editor

suspend fun EmitBooleanLambda(receiver: EditorViewModel, args: Boolean) {
    receiver.toggleEvents.emit(args)
}
