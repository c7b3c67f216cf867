package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.TaggedHandler
import app.layer.VipRecordManager
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * SwitchingProvider id 21, handed to TrackOperations through clipCreatorProviderOf. It is wired
 * with the same collaborators as UnbindLayerUseCase (id 22): the editing repository, the track
 * editor's TaggedHandler (kind 6), the engine's property snapshots and the VIP records. No caller
 * in the tree reads a member of it yet, so it only holds them.
 */
class ClipCreator(
    val editingProjectRepository: ProjectEditingRepository,
    val layerHandler: TaggedHandler,
    val fetchPropertySnapshots: FetchPropertySnapshotsUseCase,
    val vipRecordManager: VipRecordManager,
)
