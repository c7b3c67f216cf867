package us.renbenix.cyvevia.repository.blendmode

import app.blendmode.BlendModeCategory
import app.blendmode.BlendMode

/**
 * Every call suspends, so callers need a coroutine.
 */
interface BlendModeRepository {
    
    /** One entry per blend-mode category, in ascending category order. */
    suspend fun getAllBlendModes(): List<BlendModeCategory>
    
    /** Loads the built-in blend modes; true when any was loaded. */
    suspend fun getDefaultBlendMode(): Boolean
    
    suspend fun getBlendModeByType(type: Int): BlendMode?
    
    /** The blend modes of one category. */
    suspend fun getBlendModeIndex(type: Int): List<BlendMode>
}
