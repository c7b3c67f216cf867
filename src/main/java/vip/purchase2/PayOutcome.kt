package vip.purchase2

/**
 * What a payment attempt ended with: [status] is a Marker (PRESENT paid, ABSENT cancelled) or a
 * ValueWrapper carrying an error message; [purchase] names the order of a paid attempt.
 */
data class PayOutcome(val status: Any, val purchase: PurchaseInfo?)
