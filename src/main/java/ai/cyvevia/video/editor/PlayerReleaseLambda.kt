/*
 * Releases the player model's settings object, and nothing else is torn down.
 */
package ai.cyvevia.video.editor

fun PlayerReleaseLambda(
    model: BasePlayerViewModel,
) {
    model.settings.release()
}
