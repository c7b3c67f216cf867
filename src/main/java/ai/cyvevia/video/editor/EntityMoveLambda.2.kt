package ai.cyvevia.video.editor

internal suspend fun EntityMoveLambda(this_: EditorViewModel, sourceEntityId: String, targetEntityId: String, targetTrackIndex: Int?, enabled: Boolean?) {
    // Entity time is updated first, with the entity list refresh left out.
    this_.updateEntityTime(targetEntityId, updateEntityList = false)
    
    val toTrackIndex = this_.trackPanelUseCases.trackIndexUseCase().findTrackIndex(sourceEntityId, targetEntityId)
    // A track index of -1 or a null targetTrackIndex skips the move.
    if (toTrackIndex != -1 && targetTrackIndex != null) {
        this_.entityController.moveEntity(targetEntityId, sourceEntityId, toTrackIndex, updateEntityList = false)
        enabled?.let {
            this_.setEntityEnabled(targetEntityId, it)
        }
    }
}
