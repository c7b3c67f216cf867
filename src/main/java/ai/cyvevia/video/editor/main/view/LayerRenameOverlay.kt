package ai.cyvevia.video.editor.main.view

class LayerRenameOverlay {

    /**
     * LayerNavigationBar implements it; the rename controller hands it the confirmed name.
     */
    interface LayerRenameListener {
        fun onRenameConfirmed(name: String)
    }
}
