package app.replace2

import app.replace3.MediaReplaceTarget
import app.replace3.ParticleReplaceTarget
import app.replace3.ProjectReplaceResult
import app.replace3.ReplaceResults
import app.replace3.PrerenderReplaceTarget
import app.replace3.ReplaceTargets
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.model.ReplaceResult
import us.renbenix.cyvevia.repository.model.ReplaceTarget
import us.renbenix.cyvevia.repository.model.ReplaceType

// The names under which the replace steps read the targets, the results and their dependencies.

/** Every target of the template, by type. */
val ReplaceTargets.targetMap: Map<ReplaceType, ReplaceTarget> get() = replaceTargets

val ReplaceTargets.mediaTarget: MediaReplaceTarget? get() = getMediaTarget()

val ReplaceTargets.particleTarget: ParticleReplaceTarget? get() = getParticleTarget()

val ReplaceTargets.prerenderTarget: PrerenderReplaceTarget? get() = getPrerenderTarget()

/** Every result the steps gave so far, by type. */
val ReplaceResults.resultMap: Map<ReplaceType, ReplaceResult>? get() = replaceResults

/** The project that the create-project step made (with its composition and entity). */
val ReplaceResults.project: ProjectReplaceResult? get() = getProject()

val ReplaceDependencies.cloudProjectRepository: CloudProjectRepository get() = offlineFirstCloudProjectRepository
