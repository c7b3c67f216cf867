/*
 * Wraps a single order id, the only data an order request carries.
 */
package app.order

internal class OrderRequest(val orderId: String) {

}
