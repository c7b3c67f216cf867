package app.blendmode

/**
 * A blend-mode category as BlendModeRepository.getAllBlendModes lists it: [type] is the category
 * number of its blend modes (0 matte, 1 darken, 2 lighten, 3 contrast, 4 difference).
 */
data class BlendModeCategory(val type: Int)
