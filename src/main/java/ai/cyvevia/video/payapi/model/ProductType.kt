package ai.cyvevia.video.payapi.model

// Supported product types.
enum class ProductType(val code: Int) {
    /**
     * Codes 0 and 1 must stay distinct so that each code maps to one type.
     */
    SUBSCRIBE(0),

    CONSUMABLE(1)
}
