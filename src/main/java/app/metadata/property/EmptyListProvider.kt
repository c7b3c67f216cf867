/*
 * Supplies a new empty list each time it is invoked.
 */
package app.metadata.property

internal object EmptyListProvider : () -> List<Any?> {
    override fun invoke(): List<Any?> = emptyList()
}
