/*
 * Rating and comment for sendOrderFeedback, along with the order and project ids.
 */
package com.app.foodmandu.model.request.feedback

data class SendOrderFeedbackRequest(val orderId: Int?, val rating: Int?, val comment: String?, val projectId: String?)
