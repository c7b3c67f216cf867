/*
 * Groups the collaborators that replace steps use into one constructor-built holder.
 * PrerenderReplaceStep reads its strings from context and sets up the engine through
 * effectRepository and unityAeController. It renders and exports through editorContext, turns
 * files into content with projectSource, and queries explorer during rollback.
 */
package app.replace2

import ai.cyvevia.video.editor.KeyframeResolver
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.content.Context
import app.editor.support2.CompositionUseCases
import app.editor.support2.EditorContext
import composition.sync.MediaImporter
import L0.RepositoryBundle
import app.player2.UnityEffectBridge
import com.google.android.gms.measurement.internal.f_2
import com.google.zxing.a_2
import us.cyvevia.video.builtin.BuiltinResourceManager
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository

class ReplaceDependencies(
    val context: Context,
    val offlineFirstCloudProjectRepository: CloudProjectRepository,
    val builtinResourceManager: BuiltinResourceManager,
    val projectSource: ReplaceResourcesUseCase,
    val assetRepository: MediaContentProcessor,
    val mediaRepository: ResourceResolver,
    val prepareResourceList: RepositoryBundle,
    val analytics: f_2,
    val scanner: a_2,
    val logger: f_2,
    val editorContext: EditorContext,
    val compositionUseCases: CompositionUseCases,
    val textUseCases: MediaImporter,
    val explorer: MediaExplorer,
    val effectRepository: EffectRepository,
    val unityAeController: UnityEffectBridge,
    keyframeResolver: KeyframeResolver,
    componentDelegate: ComponentDelegate,
    val kindRepository: MoshiProvider,
    val kindRepositoryBackup: MoshiProvider
)
