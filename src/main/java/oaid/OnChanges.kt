/*
 * A state carrying a fetched OAID whose hash differs from the stored token.
 */
package oaid

data class OnChanges(val value: String) : OaidState()
