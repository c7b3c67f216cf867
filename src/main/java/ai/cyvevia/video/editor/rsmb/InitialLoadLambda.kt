/*
 * Loads the media at fixInfo.mediaPath, so callers must be in a coroutine.
 */
package ai.cyvevia.video.editor.rsmb

private suspend fun FixRollingShutterEffectFragment.InitialLoadLambda() {
    fixViewModel.mediaExplorer.loadMedia(fixInfo.mediaPath, null)
}
