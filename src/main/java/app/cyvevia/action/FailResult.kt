package app.cyvevia.action

class FailResult(
    val error: Exception
) : ValueHolder(null) {
    override fun toString(): String {
        return "Fail(error=$error, value=null)"
    }

    /**
     * Equality compares only the class, the message and the top stack frame; an empty stack trace
     * counts as a null top frame.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FailResult) {
            val error = other.error
            val thisError = this.error
            return thisError::class.java == error::class.java &&
                    thisError.message == error.message &&
                    thisError.stackTrace.firstOrNull() == error.stackTrace.firstOrNull()
        }
        return false
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        val error = this.error
        return arrayOf(error::class, error.message, error.stackTrace.firstOrNull()).contentHashCode()
    }
}
