package player

/**
 * The player controller that SwitchingProvider gives each player view model (BasePlayerViewModel,
 * CutoutViewModel, EditorViewModel and the two PlayViewModels take it as their PlayController):
 * the tree's PlayController, under the name the provider imports.
 */
typealias PlayerController = app.player2.PlayController
