package ai.cyvevia.video.editor.interpolation

internal suspend fun InterpolationFragment.CheckChainLambda() {
    val handled = vipChainDelegate.process()
    // Encoding starts here only when the VIP chain did not handle the request.
    if (!handled) {
        startEncoding()
    }
}
