package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.preset.PresetHelper2
import Y0.MultiTypeHandler
import bundle.DependencyBundle
import trackedit.ResourceBundle

/**
 * The text tool's use cases (SwitchingProvider id 71), held in the order the provider passes
 * them. The editor reads [createUseCase] to put a new text layer at the playhead
 * (CommitContentAction) and [fontLoader] for the fonts.
 */
class TextUseCases(
    val fontLoader: FetchAllFontsUseCase,
    val createUseCase: TextLayerUseCase,
    val textContentBundle: ResourceBundle,
    val contentConverter: MultiTypeHandler,
    val emojiContentBundle: ResourceBundle,
    val textDependencies: DependencyBundle,
    val fontResources: ComponentDelegate,
    val fontUsage: CloudLayerBeanConverter,
    val presetHelper: PresetHelper2,
    val fontExplorerHandler: TaggedHandler,
)
