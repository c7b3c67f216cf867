/*
 * Sealed order type with three statuses and a parser from status strings.
 */
package ai.cyvevia.video.payapi.model

sealed interface Order {

    enum class Status {
        COMPLETED,
        CANCELLED,
        REFUNDED;

        companion object {

            /**
             * Matching ignores case, so "Refunded" gives REFUNDED; only the spelling "canceled"
             * maps to CANCELLED, and any other string gives null.
             */
            fun parseStatus(value: String): Status? {
                return when (value.lowercase()) {
                    "completed" -> COMPLETED
                    "canceled" -> CANCELLED
                    "refunded" -> REFUNDED
                    else -> null
                }
            }

        }
    }
}
