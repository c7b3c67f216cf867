/*
 * A state carrying each fetched OAID, or an empty string when fetching failed.
 */
package oaid

data class OnSuccess(val value: String) : OaidState()
