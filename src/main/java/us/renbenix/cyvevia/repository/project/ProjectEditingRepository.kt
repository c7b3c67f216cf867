package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track2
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
  public val currentComposition: CompositionLayer

  /**
   * 所有项目
   */
  public fun observeProjects(): MutableStateFlow<CompositionEvent?>

  public suspend fun renameProject(
    projectId: String,
    path: String,
    projectName: String,
  )

  /**
   * 更新项目状态
   */
  public suspend fun updateProjectState(projectId: String, newState: Effect)

  /**
   * 移除图层
   */
  public suspend fun removeLayers(projectId: String, layerList: ArrayList<Any?>)

  /**
   * 更新
   */
  public suspend fun setLayerEnabled(
    projectId: String,
    layerId: String,
    enabled: Boolean,
  )

  /**
   * 更新图层顺序
   */
  public suspend fun updateLayerOrder(projectId: String, consumer: Layer2)

  public suspend fun updateLayerVisibility(
    projectId: String,
    layerId: String,
    state: Effect,
    updateAt: Int?,
  )

  /**
   * Layer lists are typed Any?, so element types are not checked at compile time; callers must
   * pass what the implementation expects.
   */
  public suspend fun saveLayers(
    projectId: String,
    content: String,
    layerChanges: ArrayList<Any?>,
  )

  /**
   * 更新图层属性
   */
  public suspend fun updateLayerContent(
    projectId: String,
    layerId: String,
    value: BlendProperties,
  )

  public suspend fun updateLayerTransform(
    projectId: String,
    layerId: String,
    value: AnimatedProperty,
  )

  public suspend fun updateLayerMask(
    projectId: String,
    layerId: String,
    value: Layer2,
  )

  /**
   * 修改项目信息
   */
  public suspend fun updateProjectTemplate(
    projectId: String,
    projectName: String,
    value: Transform,
  )

  public suspend fun updateProjectSettings(
    projectId: String,
    version: Track2,
    value: Int,
  )

  public suspend fun updateProjectOwner(
    projectId: String,
    owner: String,
    value: VideoContent,
  )

  public suspend fun setProjectLocked(projectId: String, locked: Boolean)

  public suspend fun deleteProject(projectId: String)

  /**
   * As with saveLayers, element types are unchecked here and null elements are allowed by the
   * type.
   */
  public suspend fun addLayers(
    path: String,
    key: String,
    layers: List<Any?>,
  )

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
  )

  public suspend fun updateProjectCover(
    projectId: String,
    path: String,
    coverUrl: String,
  )

  /**
   * 删除图层
   */
  public suspend fun deleteProjectLayer(projectId: String, layerId: String)

  /**
   * 添加图层
   */
  public suspend fun insertLayers(
    path: String,
    key: String,
    insertAt: Int?,
    layers: List<Any?>,
  )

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
  )

  /**
   * 更新图层顺序
   */
  public suspend fun reorderLayers(
    path: String,
    key: String,
    reorderedIds: List<Any?>,
  )

  /**
   * 观察项目变化
   */
  public fun observeProject(projectId: String): Flow<Any?>
}
