/*
 * Payload of the order cancellation call: a numeric order id and a reason.
 */
package com.app.foodmandu.model

data class CancelOrderRequest(val orderId: Int?, val reason: String?)
