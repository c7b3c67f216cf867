package us.renbenix.cyvevia.repository

import app.replace3.BuiltInMediaResource
import app.replace3.ImageResource
import kotlinx.coroutines.flow.Flow
import us.renbenix.cyvevia.repository.model.BuiltinResourceType

/**
 * 内置资源仓库
 *
 */
interface BuiltinResourceRepository {
    /**
     * 某个资源的具体内容 (null for a key that names no built-in media)
     */
    fun observeResource(resourcePath: String): BuiltInMediaResource?

    /**
     * Emits once whether every built-in resource kind (media of this type, shapes, fonts, emoji,
     * particles) is ready.
     *
     * @param resourceType 资源类型
     */
    fun observeByCategory(resourceType: Int): Flow<Boolean>

    /**
     * 指定类型资源加载
     */
    suspend fun loadBuiltinResource(type: BuiltinResourceType,
        name: String): us.renbenix.cyvevia.repository.model.BuiltinResource?

    /**
     * 获取指定时间的资源
     */
    suspend fun resolveAtTime(time: Float): ImageResource?
}
