package us.renbenix.cyvevia.repository.blendmode

/**
 * Every call suspends, so callers need a coroutine.
 */
interface BlendModeRepository {
    
    suspend fun getAllBlendModes(): List<BlendModeItem>
    
    suspend fun getDefaultBlendMode(): BlendModeItem?
    
    suspend fun getBlendModeByType(type: Int): BlendModeItem?
    
    suspend fun getBlendModeIndex(type: Int): Int
}
