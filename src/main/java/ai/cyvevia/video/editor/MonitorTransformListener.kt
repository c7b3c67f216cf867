/*
 * Relays MonitorView gesture callbacks to the editor view model reached through the fragment.
 * Scale and translate deltas both go to applyPosition, anchor moves go to pointMove, rotation goes
 * to updateTrimOffset and size changes go to onCanvasSizeChanged.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.monitor.MonitorView

    class MonitorTransformListener constructor(private val fragment: EditorFragment) : MonitorView.TransformListener {
        /**
         * Scaling reuses the translation path, passing false as applyPosition's third argument
         * just as onTranslated does.
         */
        override fun onScaled(dx: Float, dy: Float) {
            fragment.editorViewModel.applyPosition(dx, dy, false)
        }

        override fun onAnchorMoved(dx: Float, dy: Float) {
            fragment.editorViewModel.pointMove(dx, dy)
        }

        override fun onTouchStateChanged(state: MonitorView.TouchState) {
            // A gesture in progress (PROCESS) and its end (END) each act here.
            when (state) {
                MonitorView.TouchState.PROCESS -> {
                    fragment.editorViewModel.startAutoSave()
                }

                MonitorView.TouchState.END -> {
                    fragment.editorViewModel.closePreviewState()
                }
            }
        }

        override fun onTranslated(dx: Float, dy: Float) {
            fragment.editorViewModel.applyPosition(dx, dy, false)
        }

        override fun onSizeChanged(width: Int, height: Int) {
            fragment.editorViewModel.onCanvasSizeChanged(width, height)
        }

        override fun onRotated(angle: Int) {
            // The rotation angle goes in as the second argument, with null as the first.
            fragment.editorViewModel.updateTrimOffset(null, angle)
        }
    }
