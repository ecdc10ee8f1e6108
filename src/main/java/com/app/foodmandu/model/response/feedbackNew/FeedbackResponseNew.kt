/*
 * Holds an order id, a rating and a comment, all nullable.
 */
package com.app.foodmandu.model.response.feedbackNew

data class FeedbackResponseNew(val orderId: Int?, val rating: Int?, val comment: String?)
