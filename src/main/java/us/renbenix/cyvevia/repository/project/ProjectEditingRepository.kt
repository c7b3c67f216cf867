package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.timeline2.VideoContent

/**
 * Suspending members can only be called from a coroutine or another suspend function; the plain
 * ones, such as getProjectPath, getLayerName and findComposition, can be called from ordinary
 * code.
 */
interface ProjectEditingRepository {
  /**
   * 当前编辑的项目
   */
  public fun getCurrentComposition(): CompositionLayer?

  /**
   * 所有项目
   */
  public fun observeProjects(): StateFlow<Any?>

  public suspend fun renameProject(
    projectId: String,
    path: String,
    projectName: String,
  ): Boolean

  /**
   * 更新项目状态
   */
  public suspend fun updateProjectState(projectId: String, newState: Effect): Boolean

  /**
   * 移除图层
   */
  public suspend fun removeLayers(projectId: String, layerList: ArrayList<Any?>): Boolean

  /**
   * 更新
   */
  public suspend fun setLayerEnabled(
    projectId: String,
    layerId: String,
    enabled: Boolean,
  ): Boolean

  /**
   * 更新图层顺序
   */
  public suspend fun updateLayerOrder(projectId: String, consumer: Layer2): Boolean

  public suspend fun updateLayerVisibility(
    projectId: String,
    layerId: String,
    state: Effect,
    updateAt: Int?,
  ): Boolean

  /**
   * Layer lists are typed Any?, so element types are not checked at compile time; callers must
   * pass what the implementation expects.
   */
  public suspend fun saveLayers(
    projectId: String,
    content: String,
    layerChanges: ArrayList<Any?>,
  ): Boolean

  public suspend fun updateLayerBlend(
    projectId: String,
    layerId: String,
    value: BlendProperties,
  ): Boolean

  /**
   * 更新图层属性
   */
  public suspend fun updateLayerContent(
    projectId: String,
    layerId: String,
    value: BlendProperties,
  ): Boolean

  public suspend fun updateLayerTransform(
    projectId: String,
    layerId: String,
    value: AnimatedProperty,
  ): Boolean

  public suspend fun updateLayerMask(
    projectId: String,
    layerId: String,
    value: Layer2,
  ): Boolean

  /**
   * 修改项目信息
   */
  public suspend fun updateProjectTemplate(
    projectId: String,
    projectName: String,
    value: Transform,
  ): Boolean

  public suspend fun updateProjectSettings(
    projectId: String,
    version: Track,
    value: Int,
  ): Boolean

  public suspend fun updateProjectOwner(
    projectId: String,
    owner: String,
    value: VideoContent,
  ): Boolean

  public suspend fun setProjectLocked(projectId: String, locked: Boolean): Boolean

  public suspend fun deleteProject(projectId: String): Boolean

  /**
   * As with saveLayers, element types are unchecked here and null elements are allowed by the
   * type.
   */
  public suspend fun addLayers(
    path: String,
    key: String,
    layers: List<Any?>,
  ): Boolean

  public fun getProjectPath(content: String, key: String): String

  public fun getLayerName(projectId: CompositionLayer, key: String): String

  public fun getTemplateName(
    projectId: CompositionLayer,
    projectPath: String,
  ): String

  public suspend fun saveComposition(
    projectId: String,
    project: CompositionLayer,
    layers: Map<String, Any?>,
    type: Int?,
    metadata: String,
    updatedAt: Int,
    lastAccessed: Boolean,
  ): Boolean

  public suspend fun updateProjectCover(
    projectId: String,
    path: String,
    coverUrl: String,
  ): Boolean

  /**
   * 删除图层
   */
  public suspend fun deleteProjectLayer(projectId: String, layerId: String): Boolean

  /**
   * 添加图层
   */
  public suspend fun insertLayers(
    path: String,
    key: String,
    insertAt: Int?,
    layers: List<Any?>,
  ): Boolean

  /**
   * Callers must handle null, unlike getProjectPath and getLayerName, which always return a
   * String.
   */
  public fun findComposition(projectId: String): CompositionLayer?

  public fun getProjectCover(path: String, key: String): String?

  public suspend fun replaceLayers(
    path: String,
    key: String,
    layerChanges: ArrayList<Any?>,
  ): Boolean

  /** The properties of effect [key] of composition [path] become [properties]. */
  public suspend fun replaceLayers(path: String, key: String, properties: List<app.timeline2.EffectProperty>): Boolean =
    replaceLayers(path, key, ArrayList<Any?>(properties))

  /**
   * 更新图层顺序
   */
  public suspend fun reorderLayers(
    path: String,
    key: String,
    reorderedIds: List<Any?>,
  ): Boolean

  /**
   * 观察项目变化
   */
  public fun observeProject(projectId: String): Flow<CompositionLayer?>

  /**
   * 当前编辑的项目 (the composition the selected layers belong to), under the name the monitor's delete button reads it by
   */
  public fun getSelectedLayer(): CompositionLayer? = getCurrentComposition()

  /** The composition being edited, under the name the editor's actions read it by. */
  public fun current(): CompositionLayer? = getCurrentComposition()

  /** The composition being edited, under the name the transform panel's state reads it by. */
  public fun currentComposition(): CompositionLayer? = getCurrentComposition()

  /** Marks the composition [compositionId] for pre-rendering, or not (its stored isPreRender flag). */
  public suspend fun updatePreRender(compositionId: String, preRender: Boolean): Boolean = setProjectLocked(compositionId, preRender)

  /**
   * Writes the project [projectId] as it is edited (its root composition with all it holds) to the
   * database, in place of the rows it was opened from; false when it is not the open project.
   */
  public suspend fun saveProject(projectId: String): Boolean
}
