package player

/**
 * The activity's Unity AE session (provider 11, built from a FileMover and the player codec): the
 * tree's UnityEffectBridge, whose constructor takes those two. Its users (FetchLayerAuxiliaryInfoUseCase,
 * RemoveLayerUseCase, EditorViewModel) take it as a UnityEffectBridge.
 */
internal typealias PlayerSession = app.player2.UnityEffectBridge
