package ai.cyvevia.video.editor.main.view

class LayerRenameOverlay {

    /**
     * Has no members. LayerNavigationBar implements it.
     */
    interface LayerRenameListener
}
